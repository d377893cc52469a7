package com.selvaRel.continuedialer;

import android.content.Context;

/**
 * Eagerly created singleton; the private constructor leaves Instance as the only access point.
 */
public class DialerManager {
    private static final DialerManager mInstance = new DialerManager();

    public static DialerManager Instance()
    {
        return mInstance;
    }

    private DialerManager(){}

    public void CleanCallLogs(Context context, String phoneNumber){
    }
}
