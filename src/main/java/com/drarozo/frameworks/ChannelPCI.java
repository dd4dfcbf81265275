/*
 * Lifecycle, login and payment hooks for a channel implementation; OnCreate receives the activity,
 * and login and pay receive string data.
 */
package com.drarozo.frameworks;

import android.app.Activity;

public interface ChannelPCI {
 public void OnCreate(Activity activity);
 public void OnStart();
 public void OnResume();
 public void OnPsuse();
 public void OnStop();
 public void OnDestory();
 public void OnLogin(String data);
 public void OnPay(String data);
}
