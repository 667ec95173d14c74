/*
 * Passes each Android lifecycle callback on to the listeners in m_activityListeners, in list
 * order, after the framework's own handler runs. Plain events use forward, which reaches every
 * listener, while activity results and back presses use handled, which stops at the first listener
 * returning true.
 */
package melratec.rusdk.rucore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Activity that forwards its lifecycle to every listener in its list; the boolean events stop at
 * the first listener that returns true.
 */
public class RuActivity extends Activity
{
	/**
	 * Dispatch order is the order of Add calls, so earlier listeners get first claim on back
	 * presses and results.
	 */
	public RuActivityListenerList m_activityListeners = new RuActivityListenerList();

	private void forward(Consumer<RuActivityListener> event)
	{
		for(RuActivityListener listener : m_activityListeners.m_list)
			event.accept(listener);
	}

	/** True once a listener handled the event; the listeners after it don't get it. */
	private boolean handled(Predicate<RuActivityListener> event)
	{
		for(RuActivityListener listener : m_activityListeners.m_list)
		{
			if(event.test(listener))
				return true;
		}
		// Also returned for an empty list, so a back press then falls through to super.
		return false;
	}

	@Override
	protected void onStart()
	{
		// Android throws SuperNotCalledException when a lifecycle override skips super.
		super.onStart();
		forward(RuActivityListener::onActivityStart);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		forward(RuActivityListener::onActivityResume);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		forward(RuActivityListener::onActivityPause);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		forward(RuActivityListener::onActivityStop);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		forward(RuActivityListener::onActivityDestroy);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		forward(listener -> listener.onActivitySaveInstanceState(outState));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		forward(listener -> listener.onRequestPermissionsResult(requestCode, permissions, grantResults));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		forward(listener -> listener.onWindowFocusChanged(hasFocus));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The boolean is dropped; it only limits which listeners see the result.
		handled(listener -> listener.onActivityResult(requestCode, resultCode, data));
	}

	@Override
	public void onBackPressed()
	{
		// With listeners [A returns true, B], B is never called and the activity stays open; if
		// all return false, super finishes it.
		if(!handled(RuActivityListener::onActivityBackPressed))
			super.onBackPressed();
	}
}
