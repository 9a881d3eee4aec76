/*
 * Stand-in for ShareSDK's platform class: a social network known by its NAME. No network is
 * reached here; OnekeyShare hands the shared text to Android's own share.
 */
package cn.sharesdk.framework;

public abstract class Platform {

	private final String name;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** What is shared to one platform. */
	public static class ShareParams {
		private String title;
		private String text;
		private String titleUrl;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		/** Android's plain-text share sends no picture, so the path is not kept. */
		public void setImagePath(String imagePath) {
		}
	}
}
