package com.alrerix.uc.context;

import android.app.Activity;
import android.content.ContextWrapper;

/**
 * The Context of a request made on behalf of an activity.
 */
public class ActivityContext extends ContextWrapper {

    public ActivityContext(Activity activity) {
        super(activity);
    }
}
