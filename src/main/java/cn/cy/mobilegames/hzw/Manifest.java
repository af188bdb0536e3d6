/*
 * Holds the string names of three custom download-manager permissions, each prefixed with the app
 * package, for code that checks or declares that access.
 */
package cn.cy.mobilegames.hzw;

public final class Manifest {
    /**
     * Permissions used by the download manager.
     */
    public static final class permission {

        public static final String ACCESS_DOWNLOAD_MANAGER =
                "cn.cy.mobilegames.hzw.download.permission.ACCESS_DOWNLOAD_MANAGER"; 
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED =
                "cn.cy.mobilegames.hzw.download.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        /**
         * Name of the permission for sending download-completed broadcasts; the string must match
         * the manifest declaration for Android to enforce it.
         */
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS =
                "cn.cy.mobilegames.hzw.download.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
