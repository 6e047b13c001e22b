// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served; a cloud service): keeps the init.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
