/*
 * Declares the activity lifecycle and input callbacks that a component implements so that an
 * activity can forward these events to it through RuActivityListenerList.
 */
package melratec.rusdk.rucore;

import android.content.Intent;
import android.os.Bundle;

public interface RuActivityListener
{
	boolean onActivityBackPressed();
	void onActivityDestroy();
	void onActivityPause();
    boolean onActivityResult(int requestCode, int resultCode, Intent intent);
	void onActivityResume();
	void onActivitySaveInstanceState(Bundle outState);
	void onActivityStart();
	void onActivityStop();
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	void onWindowFocusChanged(boolean hasFocus);
}
