package com.tencent.lightalk.gallery.decoder;

/**
 * How a picture is decoded for a view: its url, the size to decode at, how the picture is fitted
 * to that size and how the view shows it. Built with Builder.
 */
public class ImageDecodeInfo {

    /** How the decoded picture meets the decode size. */
    public enum ImageScaleType {
        /** Decoded no larger than needed, keeping its proportions. */
        IN_SAMPLE_POWER_OF_2,
        /** Scaled to exactly the decode size. */
        EXACTLY_STRETCHED
    }

    /** How the view shows the picture. */
    public enum ViewScaleType {
        FIT_INSIDE,
        CROP
    }

    public final String url;
    public final int width;
    public final int height;
    public final ImageScaleType scaleType;
    public final ViewScaleType viewScaleType;

    ImageDecodeInfo(Builder b) {
        url = b.url;
        width = b.width;
        height = b.height;
        scaleType = b.scaleType;
        viewScaleType = b.viewScaleType;
    }

    public static class Builder {
        String url;
        int width;
        int height;
        ImageScaleType scaleType;
        ViewScaleType viewScaleType;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setScaleType(ImageScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setViewScaleType(ViewScaleType viewScaleType) {
            this.viewScaleType = viewScaleType;
            return this;
        }

        /** Fills what was not set: power-of-two sampling, shown inside the view. */
        public Builder applyDefaults() {
            if (scaleType == null) {
                scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
            }
            if (viewScaleType == null) {
                viewScaleType = ViewScaleType.FIT_INSIDE;
            }
            return this;
        }

        /** A size with one side unknown takes the other side, so the picture is not distorted. */
        public Builder applyFlags() {
            if (width <= 0) {
                width = height;
            }
            if (height <= 0) {
                height = width;
            }
            return this;
        }

        public ImageDecodeInfo build() {
            applyDefaults();
            return new ImageDecodeInfo(this);
        }
    }
}
