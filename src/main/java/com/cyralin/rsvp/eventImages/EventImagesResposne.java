/*
 * Read-only reply for a page of event photos: a status code and text, and a bean holding a base
 * image path and a list of image names.
 */
package com.cyralin.rsvp.eventImages;

import java.util.List;

/**
 * One page of an event's photos.
 */
public class EventImagesResposne {
    private int responseCode;
    private String responseText;
    private ResponseDataBean responseData;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public static class ResponseDataBean {
        /**
         * One base path for the page, while each entry holds only an image name.
         */
        private String img_path;
        private List<ImgListBean> img_list;

        public String getImg_path() {
            return img_path;
        }

        public List<ImgListBean> getImg_list() {
            return img_list;
        }

        public static class ImgListBean {
            private String img_name;

            public String getImg_name() {
                return img_name;
            }
        }
    }
}
