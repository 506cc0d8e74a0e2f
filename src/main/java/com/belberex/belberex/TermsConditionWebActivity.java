package com.belberex.belberex;

/**
 * Shows the registration terms and conditions from the app's assets in the web screen.
 */
public class TermsConditionWebActivity extends Digitalya_web_data {

    @Override
    protected String pageUrl() {
        return "file:///android_asset/terms.html";
    }
}
