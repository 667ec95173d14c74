package melratec.rusdk.rucore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity that forwards its lifecycle to every listener in its list; the boolean events stop at
 * the first listener that returns true.
 */
public class RuActivity extends Activity
{
	public RuActivityListenerList m_activityListeners = new RuActivityListenerList();

	@Override
	protected void onStart()
	{
		super.onStart();
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onActivityStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onActivityResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onActivityPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onActivityStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onActivityDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onActivitySaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		for(RuActivityListener listener : m_activityListeners.m_list)
			listener.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		for(RuActivityListener listener : m_activityListeners.m_list)
		{
			if(listener.onActivityResult(requestCode, resultCode, data))
				return;
		}
	}

	@Override
	public void onBackPressed()
	{
		for(RuActivityListener listener : m_activityListeners.m_list)
		{
			if(listener.onActivityBackPressed())
				return;
		}
		super.onBackPressed();
	}
}
