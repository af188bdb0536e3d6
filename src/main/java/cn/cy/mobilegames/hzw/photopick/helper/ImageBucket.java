/*
 * Plain holder for a named bucket's images; count starts at zero, independent of imageList.
 */
package cn.cy.mobilegames.hzw.photopick.helper;

import java.util.List;

/**
 * 功能：本地相册数据的实体
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
