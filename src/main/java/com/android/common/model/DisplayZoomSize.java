/*
 * An immutable set of width and height bounds plus a DisplayZoomType, made through its nested
 * Builder, whose instance the constructor reads. Builder starts at zero bounds and NONE, its
 * setters chain, and builder() copies its fields into a new instance; createBuilder goes the other
 * way, seeding a Builder with this object's values so a variant can be made without changing the
 * original.
 */
package com.android.common.model;

public class DisplayZoomSize {

	/**
	 * 最大宽度
	 */
	public final int maxW;

	/**
	 * 最小宽度
	 */
	public final int miniW;

	/**
	 * 最大高度
	 */
	public final int maxH;

	/**
	 * 最小高度
	 */
	public final int miniH;

	/**
	 * 缩放类型
	 */
	public final DisplayZoomType zoomType;

	public DisplayZoomSize(Builder builder) {

		maxW = builder.maxWidth;

		miniW = builder.miniWidth;

		maxH = builder.maxHeight;

		miniH = builder.miniHeight;

		zoomType = builder.zoomType;

	}

	public Builder createBuilder() {
		return new Builder(this);
	}

	public static class Builder {

		/**
		 * 最大宽度
		 */
		private int maxWidth = 0;

		/**
		 * 最小宽度
		 */
		private int miniWidth = 0;

		/**
		 * 最大高度
		 */
		private int maxHeight = 0;

		/**
		 * 最小高度
		 */
		private int miniHeight = 0;

		/**
		 * 缩放类型
		 */
		private DisplayZoomType zoomType = DisplayZoomType.NONE;

		public Builder() {

		}

		/**
		 * Copies all five fields, so changing the returned builder leaves the source size
		 * untouched.
		 */
		public Builder(DisplayZoomSize size) {
			this.maxWidth = size.maxW;

			this.miniWidth = size.miniW;

			this.maxHeight = size.maxH;

			this.miniHeight = size.miniH;

			this.zoomType = size.zoomType;

		}

		public Builder maxW(int maxW) {
			this.maxWidth = maxW;
			return this;
		}

		public Builder miniW(int miniW) {
			this.miniWidth = miniW;
			return this;
		}

		public Builder maxH(int maxH) {
			this.maxHeight = maxH;
			return this;
		}

		public Builder miniH(int miniH) {
			this.miniHeight = miniH;
			return this;
		}

		public Builder zoomType(DisplayZoomType zoomType) {
			this.zoomType = zoomType;
			return this;
		}

		public DisplayZoomSize builder() {
			return new DisplayZoomSize(this);
		}

	}

}
