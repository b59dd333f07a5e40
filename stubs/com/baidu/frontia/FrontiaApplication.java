// Stand-in for Baidu Frontia's FrontiaApplication (the push service's SDK is not to be had here):
// a plain Application, as the app uses nothing of the service.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
