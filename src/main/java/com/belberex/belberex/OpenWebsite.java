package com.belberex.belberex;

import android.content.Context;

/**
 * In-app browser. It shows the address that the caller stored under "openwebof" in the "galwayfd"
 * preferences, in the same web screen as Digitalya_web_data.
 */
public class OpenWebsite extends Digitalya_web_data {

    @Override
    protected String pageUrl() {
        pref = getSharedPreferences("galwayfd", Context.MODE_PRIVATE);
        weburl = pref.getString("openwebof", "");
        return weburl;
    }
}
