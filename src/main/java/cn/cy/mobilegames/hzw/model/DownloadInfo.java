package cn.cy.mobilegames.hzw.model;

//下载中的任务
public class DownloadInfo {
	/**
	 * Every listed status is a distinct power of two, with 1 and 2 both meaning downloading.
	 */
	public int mStatus;			// 1/2 下载中 4 暂停 8 完成 16 失败 32 排队 64 已安装 128 原始 512 重新下载
	public String mProgress;	// 进度文字，如 "45%"
	public int mProgressNumber;	// 进度条数值
	public String mFilePath;	// 本地文件路径
}
