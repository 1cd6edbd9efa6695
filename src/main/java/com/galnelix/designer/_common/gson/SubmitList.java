/*
 * Holds a submission list response as Gson reads it: a single list whose entries summarize each
 * submission with id, texts, status, times, status history, files and tags. The nested beans share
 * their names with those in SubmitDetail but are separate, smaller classes, so a value of one
 * cannot be assigned to the other. Getters return the stored values, except
 * SubmitFilesBean.getUrl, which appends a suffix.
 */
package com.galnelix.designer._common.gson;

import java.util.List;

public class SubmitList
{

	/**
	 * Null, not empty, when the response has no list key.
	 */
	private List<SubmitBean> list;

	public List<SubmitBean> getList() {
		return list;
	}

	public void setList(List<SubmitBean> list) {
		this.list = list;
	}

	public static class SubmitBean
	{
		private long createdAt;
		private String description;
		private String id;
		private int status;
		private String title;
		/**
		 * updatedAt is a long here while SubmitDetail keeps it as a String, so for this class the
		 * key must hold a number; a date string makes parsing fail.
		 */
		private long updatedAt;
		private List<SubmitStatusHistoriesBean> SubmitStatusHistories;
		private List<SubmitFilesBean> SubmitFiles;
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

		public int getStatus() {
			return status;
		}

		public List<SubmitFilesBean> getSubmitFiles() {
			return SubmitFiles;
		}

		public List<SubmitStatusHistoriesBean> getSubmitStatusHistories() {
			return SubmitStatusHistories;
		}

		public List<SubmitTagsBean> getSubmitTags() {
			return SubmitTags;
		}

		public String getTitle() {
			return title;
		}

		public long getUpdatedAt() {
			return updatedAt;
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

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSubmitFiles(List<SubmitFilesBean> SubmitFiles) {
			this.SubmitFiles = SubmitFiles;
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

		public void setUpdatedAt(long updatedAt) {
			this.updatedAt = updatedAt;
		}

		/**
		 * Reduced history entry with only the time and the status code of each change.
		 */
		public static class SubmitStatusHistoriesBean
		{
			private long createdAt;
			private int status;

			public long getCreatedAt() {
				return createdAt;
			}

			public int getStatus() {
				return status;
			}

			public void setCreatedAt(long createdAt) {
				this.createdAt = createdAt;
			}

			public void setStatus(int status) {
				this.status = status;
			}
		}

		public static class SubmitFilesBean
		{
			private String url;

			/**
			 * Appends ?small on every read, as SubmitDetail.SubmitFilesBean does: a stored x.jpg
			 * comes back as x.jpg?small.
			 */
			public String getUrl() {
				return url + "?small";
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}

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
}
