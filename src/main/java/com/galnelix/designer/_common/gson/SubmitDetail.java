/*
 * Holds one submission's full record as Gson reads it from JSON, with nested beans for its files,
 * products, rank history, status history and tags. Gson fills the fields by reflection and uses
 * each field's own name as the JSON key unless @SerializedName gives another, so capitalized
 * fields such as SubmitFiles and UserId expect capitalized keys. The beans share no state and need
 * no call order. Every getter returns the stored value unchanged except SubmitFilesBean.getUrl,
 * which appends a suffix on each read. No field has an initializer, so a key missing from the JSON
 * leaves its field at the Java default: null, 0 or false.
 */
package com.galnelix.designer._common.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitDetail
{

	/**
	 * createdAt, leaveExpiredTime and uploadExpiredTime are read as JSON numbers into long, while
	 * lastRemindAt and updatedAt are kept as strings, so comparing the two kinds of time field
	 * needs a conversion on one side.
	 */
	private long createdAt;
	private String description;
	private String id;
	private String lastRemindAt;
	private long leaveExpiredTime;
	/**
	 * priceType, remindTimes and status are plain ints with no range check; status can be turned
	 * into a label with SubmitStatus.getStatus, which returns UNKNOWN for any code it does not
	 * list.
	 */
	private int priceType;
	private int remindTimes;
	private int status;
	private String title;
	private String updatedAt;
	private long uploadExpiredTime;
	private String url;
	private String UserId;
	/**
	 * These flags read false when their key is missing, so an absent flag cannot be told apart
	 * from an explicit false.
	 */
	private boolean allowUpdateAfterRanked;
	private boolean canLeave;
	private boolean canRemind;
	private boolean canReport;
	/**
	 * Each list keeps the order of its JSON array and is null, not empty, when the key is absent,
	 * so iterating it without a null check throws NullPointerException for such a response.
	 */
	private List<SubmitFilesBean> SubmitFiles;
	private List<SubmitProductBean> SubmitProducts;
	private List<SubmitRankHistoriesBean> SubmitRankHistories;
	private List<SubmitStatusHistoriesBean> SubmitStatusHistories;
	private List<SubmitTagsBean> SubmitTags;

	public long getCreatedAt() {
		return createdAt;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getLastRemindAt() {
		return lastRemindAt;
	}

	public long getLeaveExpiredTime() {
		return leaveExpiredTime;
	}

	public int getPriceType() {
		return priceType;
	}

	public int getRemindTimes() {
		return remindTimes;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public long getUploadExpiredTime() {
		return uploadExpiredTime;
	}

	public String getUrl() {
		return url;
	}

	public String getUserId() {
		return UserId;
	}

	public boolean isAllowUpdateAfterRanked() {
		return allowUpdateAfterRanked;
	}

	public boolean isCanLeave() {
		return canLeave;
	}

	public boolean isCanRemind() {
		return canRemind;
	}

	public boolean isCanReport() {
		return canReport;
	}

	/**
	 * Returns the list object Gson built, not a copy, so changes made through it are seen by every
	 * holder of this SubmitDetail.
	 */
	public List<SubmitFilesBean> getSubmitFiles() {
		return SubmitFiles;
	}

	public List<SubmitProductBean> getSubmitProducts() {
		return SubmitProducts;
	}

	public List<SubmitRankHistoriesBean> getSubmitRankHistories() {
		return SubmitRankHistories;
	}

	public List<SubmitStatusHistoriesBean> getSubmitStatusHistories() {
		return SubmitStatusHistories;
	}

	public List<SubmitTagsBean> getSubmitTags() {
		return SubmitTags;
	}

	public void setAllowUpdateAfterRanked(boolean allowUpdateAfterRanked) {
		this.allowUpdateAfterRanked = allowUpdateAfterRanked;
	}

	public void setCanLeave(boolean canLeave) {
		this.canLeave = canLeave;
	}

	public void setCanRemind(boolean canRemind) {
		this.canRemind = canRemind;
	}

	public void setCanReport(boolean canReport) {
		this.canReport = canReport;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastRemindAt(String lastRemindAt) {
		this.lastRemindAt = lastRemindAt;
	}

	public void setLeaveExpiredTime(long leaveExpiredTime) {
		this.leaveExpiredTime = leaveExpiredTime;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public void setRemindTimes(int remindTimes) {
		this.remindTimes = remindTimes;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Stores the caller's list by reference, so later edits to that list show through
	 * getSubmitFiles.
	 */
	public void setSubmitFiles(List<SubmitFilesBean> SubmitFiles) {
		this.SubmitFiles = SubmitFiles;
	}

	public void setSubmitProducts(List<SubmitProductBean> SubmitProducts) {
		this.SubmitProducts = SubmitProducts;
	}

	public void setSubmitRankHistories(List<SubmitRankHistoriesBean> SubmitRankHistories) {
		this.SubmitRankHistories = SubmitRankHistories;
	}

	public void setSubmitStatusHistories(List<SubmitStatusHistoriesBean> SubmitStatusHistories) {
		this.SubmitStatusHistories = SubmitStatusHistories;
	}

	public void setSubmitTags(List<SubmitTagsBean> SubmitTags) {
		this.SubmitTags = SubmitTags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUploadExpiredTime(long uploadExpiredTime) {
		this.uploadExpiredTime = uploadExpiredTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	/**
	 * One attached file: a numeric type code and the stored address, which getUrl decorates on
	 * every read.
	 */
	public static class SubmitFilesBean
	{
		private int type;
		private String url;

		public int getType() {
			return type;
		}

		/**
		 * Builds its result by concatenating the stored url with the fixed suffix ?small each
		 * time. For example, setUrl("a.png") followed by getUrl() gives a.png?small, and passing
		 * that result back into setUrl would then give a.png?small?small.
		 */
		public String getUrl() {
			return url + "?small";
		}

		public void setType(int type) {
			this.type = type;
		}

		/**
		 * Stores the address as given; the suffix is added only when the address is read, so the
		 * field holds it only if the caller passes it in.
		 */
		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * One product record tied to the submission through SubmitId, with its own String id, status
	 * and timestamps.
	 */
	public static class SubmitProductBean
	{
		/**
		 * Declared as Object, so Gson fills it with a generic value shaped by the JSON: a Map for
		 * an object, a List for an array, a Double for a number, or null. Callers must check its
		 * runtime type before use.
		 */
		private Object BillReturnApply;
		private long createdAt;
		private String id;
		private String itemId;
		private String sellerId;
		private int status;
		/**
		 * Filled from the capitalized JSON key SubmitId, as with the other capitalized fields.
		 */
		private String SubmitId;
		private String tbCode;
		private String updatedAt;
		private String url;

		public Object getBillReturnApply() {
			return BillReturnApply;
		}

		public long getCreatedAt() {
			return createdAt;
		}

		public String getId() {
			return id;
		}

		public String getItemId() {
			return itemId;
		}

		public String getSellerId() {
			return sellerId;
		}

		public int getStatus() {
			return status;
		}

		public String getSubmitId() {
			return SubmitId;
		}

		public String getTbCode() {
			return tbCode;
		}

		public String getUpdatedAt() {
			return updatedAt;
		}

		public String getUrl() {
			return url;
		}

		public void setBillReturnApply(Object BillReturnApply) {
			this.BillReturnApply = BillReturnApply;
		}

		public void setCreatedAt(long createdAt) {
			this.createdAt = createdAt;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public void setSellerId(String sellerId) {
			this.sellerId = sellerId;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSubmitId(String SubmitId) {
			this.SubmitId = SubmitId;
		}

		public void setTbCode(String tbCode) {
			this.tbCode = tbCode;
		}

		public void setUpdatedAt(String updatedAt) {
			this.updatedAt = updatedAt;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * One rank assignment in the submission's history: RankId holds the numeric key, and Rank
	 * holds the nested details when the JSON embeds them, otherwise null.
	 */
	public static class SubmitRankHistoriesBean
	{
		private long createdAt;
		/**
		 * Unlike the String ids of SubmitDetail and SubmitProductBean, this id is an int, so a
		 * non-numeric JSON id makes Gson throw while parsing.
		 */
		private int id;
		private RankBean Rank;
		private int RankId;
		private String SubmitId;
		private String updatedAt;

		public long getCreatedAt() {
			return createdAt;
		}

		public int getId() {
			return id;
		}

		public RankBean getRank() {
			return Rank;
		}

		public int getRankId() {
			return RankId;
		}

		public String getSubmitId() {
			return SubmitId;
		}

		public String getUpdatedAt() {
			return updatedAt;
		}

		public void setCreatedAt(long createdAt) {
			this.createdAt = createdAt;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setRank(RankBean Rank) {
			this.Rank = Rank;
		}

		public void setRankId(int RankId) {
			this.RankId = RankId;
		}

		public void setSubmitId(String SubmitId) {
			this.SubmitId = SubmitId;
		}

		public void setUpdatedAt(String updatedAt) {
			this.updatedAt = updatedAt;
		}

		/**
		 * Price figures and a title for a rank; its createdAt is a String even though the
		 * enclosing history entry stores createdAt as a long.
		 */
		public static class RankBean
		{
			/**
			 * The three prices are ints, so a fractional JSON value such as 12.5 makes parsing
			 * fail instead of being rounded.
			 */
			private int basePrice;
			private int buyoutPrice;
			private String createdAt;
			private int deductionPrice;
			/**
			 * Typed as Object, so its value is whatever generic form Gson makes of the JSON, often
			 * null.
			 */
			private Object deletedAt;
			private int id;
			private String title;
			private String updatedAt;

			public int getBasePrice() {
				return basePrice;
			}

			public int getBuyoutPrice() {
				return buyoutPrice;
			}

			public String getCreatedAt() {
				return createdAt;
			}

			public int getDeductionPrice() {
				return deductionPrice;
			}

			public Object getDeletedAt() {
				return deletedAt;
			}

			public int getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public String getUpdatedAt() {
				return updatedAt;
			}

			public void setBasePrice(int basePrice) {
				this.basePrice = basePrice;
			}

			public void setBuyoutPrice(int buyoutPrice) {
				this.buyoutPrice = buyoutPrice;
			}

			public void setCreatedAt(String createdAt) {
				this.createdAt = createdAt;
			}

			public void setDeductionPrice(int deductionPrice) {
				this.deductionPrice = deductionPrice;
			}

			public void setDeletedAt(Object deletedAt) {
				this.deletedAt = deletedAt;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setUpdatedAt(String updatedAt) {
				this.updatedAt = updatedAt;
			}
		}
	}

	/**
	 * One status change of the submission: a status code, a type, free-text extra, the acting user
	 * both as UserId and as a nested User, and a list of reason entries.
	 */
	public static class SubmitStatusHistoriesBean
	{
		private long createdAt;
		private String extra;
		private int id;
		private int status;
		private String SubmitId;
		private int type;
		private String updatedAt;
		/**
		 * User and UserId are filled from separate keys and nothing links them, so User may be
		 * null while UserId is set, or the two may differ.
		 */
		private UserBean User;
		private String UserId;
		private List<SubmitRejectReasonsBean> SubmitRejectReasons;

		public long getCreatedAt() {
			return createdAt;
		}

		public String getExtra() {
			return extra;
		}

		public int getId() {
			return id;
		}

		public int getStatus() {
			return status;
		}

		public String getSubmitId() {
			return SubmitId;
		}

		public List<SubmitRejectReasonsBean> getSubmitRejectReasons() {
			return SubmitRejectReasons;
		}

		public int getType() {
			return type;
		}

		public String getUpdatedAt() {
			return updatedAt;
		}

		public UserBean getUser() {
			return User;
		}

		public String getUserId() {
			return UserId;
		}

		public void setCreatedAt(long createdAt) {
			this.createdAt = createdAt;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSubmitId(String SubmitId) {
			this.SubmitId = SubmitId;
		}

		public void setSubmitRejectReasons(List<SubmitRejectReasonsBean> SubmitRejectReasons) {
			this.SubmitRejectReasons = SubmitRejectReasons;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUpdatedAt(String updatedAt) {
			this.updatedAt = updatedAt;
		}

		public void setUser(UserBean User) {
			this.User = User;
		}

		public void setUserId(String UserId) {
			this.UserId = UserId;
		}

		/**
		 * Minimal user view with String id, nickname and phone, each null when absent.
		 */
		public static class UserBean
		{
			private String id;
			private String nickname;
			private String phone;

			public String getId() {
				return id;
			}

			public String getNickname() {
				return nickname;
			}

			public String getPhone() {
				return phone;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}
		}

		/**
		 * One reason entry that links a status-history row, through SubmitStatusHistoryId, to a
		 * set entry, through SetId, with that entry's details in Set.
		 */
		public static class SubmitRejectReasonsBean
		{
			@SerializedName("createdAt")
			private String createdAtX;
			@SerializedName("id")
			private int idX;
			/**
			 * Null unless the JSON embeds the set object; SetId is read from its own key and is
			 * not compared with Set's id.
			 */
			private SetBean Set;
			private int SetId;
			private int SubmitStatusHistoryId;
			@SerializedName("updatedAt")
			private String updatedAtX;

			public String getCreatedAtX() {
				return createdAtX;
			}

			public int getIdX() {
				return idX;
			}

			public SetBean getSet() {
				return Set;
			}

			public int getSetId() {
				return SetId;
			}

			public int getSubmitStatusHistoryId() {
				return SubmitStatusHistoryId;
			}

			public String getUpdatedAtX() {
				return updatedAtX;
			}

			public void setCreatedAtX(String createdAtX) {
				this.createdAtX = createdAtX;
			}

			public void setIdX(int idX) {
				this.idX = idX;
			}

			public void setSet(SetBean Set) {
				this.Set = Set;
			}

			public void setSetId(int SetId) {
				this.SetId = SetId;
			}

			public void setSubmitStatusHistoryId(int SubmitStatusHistoryId) {
				this.SubmitStatusHistoryId = SubmitStatusHistoryId;
			}

			public void setUpdatedAtX(String updatedAtX) {
				this.updatedAtX = updatedAtX;
			}

			public static class SetBean
			{
				@SerializedName("createdAt")
				private String createdAtX;
				private Object deletedAt;
				@SerializedName("id")
				private int idX;
				private String key;
				/**
				 * Filled from the JSON key type, so getTypeX is the only accessor for that key.
				 */
				@SerializedName("type")
				private int typeX;
				@SerializedName("updatedAt")
				private String updatedAtX;
				private String val;

				public String getCreatedAtX() {
					return createdAtX;
				}

				public Object getDeletedAt() {
					return deletedAt;
				}

				public int getIdX() {
					return idX;
				}

				public String getKey() {
					return key;
				}

				public int getTypeX() {
					return typeX;
				}

				public String getUpdatedAtX() {
					return updatedAtX;
				}

				public String getVal() {
					return val;
				}

				public void setCreatedAtX(String createdAtX) {
					this.createdAtX = createdAtX;
				}

				public void setDeletedAt(Object deletedAt) {
					this.deletedAt = deletedAt;
				}

				public void setIdX(int idX) {
					this.idX = idX;
				}

				public void setKey(String key) {
					this.key = key;
				}

				public void setTypeX(int typeX) {
					this.typeX = typeX;
				}

				public void setUpdatedAtX(String updatedAtX) {
					this.updatedAtX = updatedAtX;
				}

				public void setVal(String val) {
					this.val = val;
				}
			}
		}
	}

	/**
	 * Links a tag by its String TagId and carries the tag's name in the nested TagBean; Gson
	 * ignores any other keys in the tag object because TagBean declares only name.
	 */
	public static class SubmitTagsBean
	{
		private TagBean Tag;
		private String TagId;

		public TagBean getTag() {
			return Tag;
		}

		public String getTagId() {
			return TagId;
		}

		public void setTag(TagBean Tag) {
			this.Tag = Tag;
		}

		public void setTagId(String TagId) {
			this.TagId = TagId;
		}

		public static class TagBean
		{
			private String name;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
