/*
 * Carries a web page's URL and title between activities as a Parcelable intent extra.
 */
package com.lanleza.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewParams implements Parcelable{
    private String url;
    private String title;

    /**
     * Parcelable requires this static CREATOR so that the system can rebuild instances from a
     * parcel.
     */
    public static final Creator<WebViewParams> CREATOR = new Creator<WebViewParams>() {
        public WebViewParams createFromParcel(Parcel in) {
            return new WebViewParams(in);
        };

        public WebViewParams[] newArray(int size) {
            return new WebViewParams[size];
        }

        };

    public int describeContents() {
        return 0;
    }

    /**
     * Reads url and then title, the same order in which writeToParcel writes them. Changing one
     * order without the other swaps the two fields.
     */
    protected WebViewParams(Parcel parcel) {
        url     = parcel.readString();
        title   = parcel.readString();
    }
    public String getUrl() {
        return url;
    }
    public String getTitle() {
        return title;
    }
    public WebViewParams(String url, String title){
        this.url = url;
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(title);
    }
}
