package com.alrerix.uc.net;

import java.util.HashMap;

/**
 * The form fields of one request.
 */
public class RequestParams extends HashMap<String, String> {
}
