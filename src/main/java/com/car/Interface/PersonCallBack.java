/*
 * Callbacks that pass a support Fragment with a message onward, or pass a Bundle for removal.
 */
package com.car.Interface;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface PersonCallBack {

	public void intentNotFragment(Fragment fragment,String msg);

	public void removeFragment(Bundle bData);
}
