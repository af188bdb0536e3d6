/*
 * Holds one page of consumption records together with the total page count. The records are
 * ConsumeInfo objects kept in a plain List that the accessors store and return by reference.
 */
package cn.cy.mobilegames.hzw.model;

import java.util.List;

public class ConsumeListInfo {
	/**
	 * Defaults to zero until set.
	 */
	private int totalpage;
	private List<ConsumeInfo> list;

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public int getTotalpage() {
		return this.totalpage;
	}

	public void setList(List<ConsumeInfo> list) {
		this.list = list;
	}

	public List<ConsumeInfo> getList() {
		return this.list;
	}

	/**
	 * As a non-static inner class, each ConsumeInfo keeps a reference to an enclosing
	 * ConsumeListInfo, so outside code creates one with outer.new ConsumeInfo().
	 */
	public class ConsumeInfo {
		private String orderid;
		private String touid;
		private String dateline;
		/**
		 * amount is kept as text, like every other record field.
		 */
		private String amount;
		private String title;

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getOrderid() {
			return this.orderid;
		}

		public void setTouid(String touid) {
			this.touid = touid;
		}

		public String getTouid() {
			return this.touid;
		}

		public void setDateline(String dateline) {
			this.dateline = dateline;
		}

		public String getDateline() {
			return this.dateline;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getAmount() {
			return this.amount;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return this.title;
		}

	}
}
