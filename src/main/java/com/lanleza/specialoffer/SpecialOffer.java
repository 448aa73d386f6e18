/*
 * Holds one offer read by Gson from JSON and turns its raw fields into display text. A blank or
 * missing title, description or date becomes an empty string, and the title gains a trailing
 * period and space. Dates are reformatted for display, falling back to the raw text when they
 * can't be parsed.
 */
package com.lanleza.specialoffer;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpecialOffer {

    @SerializedName("title")
    private String title;

    @SerializedName("longDescription")
    private String longDescription;

    @SerializedName("promotionImage")
    private ImageUrls promotionImage;

    @SerializedName("validFromDate")
    private String validFromDate;

    @SerializedName("validToDate")
    private String validToDate;

    private boolean enabled;

    public String getTitleSentence() {
        return (title == null || title.trim().length() == 0 ? "" : title + ". ");
    }

    public String getDescriptionText() {
        // Stores the normalized value back into the field, so a null description stays empty on
        // later reads.
        return longDescription = (longDescription == null || longDescription.trim().length() == 0 ? "" : longDescription);
    }

    public ImageUrls getPromotionImage() {
        return promotionImage;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getValidFromText() {

        if (validFromDate == null || validFromDate.trim().length() == 0)
            return "";

        try {
            return formatDate(validFromDate);
        } catch (ParseException e) {
            return validFromDate;
        }
    }

    public String getValidToText() {

        if (validToDate == null || validToDate.trim().length() == 0)
            return "";


        try {
            return formatDate(validToDate);
        } catch (ParseException e) {
            return validToDate;
        }
    }

    private String formatDate(String dateText) throws ParseException {
        // Example: "2021-03-05" is parsed and formatted as "Mar 05, 2021". A ParseException
        // propagates to the getters, which then show the raw text.
        Date date = new SimpleDateFormat("yyy-MM-dd", Locale.ENGLISH).parse(dateText);
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(date);
    }
}
