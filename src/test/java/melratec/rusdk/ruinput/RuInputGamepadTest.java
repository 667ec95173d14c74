/*
 * Checks how RuInputGamepad finds gamepads among the input devices, reports their joystick axes,
 * hands them out and notices removals. Device 11 is a gamepad without axes, 12 a gamepad with two
 * joystick axes and one mouse axis, and 13 a keyboard.
 */
package melratec.rusdk.ruinput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputManager;

@RunWith(RobolectricTestRunner.class)
public class RuInputGamepadTest
{
	@Test
	public void findsAssignsAndDropsGamepads()
	{
		ShadowInputManager inputManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class));
		inputManager.addInputDevice(new InputDevice.Builder().setId(11).setName("buttons only")
				.setSources(InputDevice.SOURCE_JOYSTICK | InputDevice.SOURCE_GAMEPAD).build());
		inputManager.addInputDevice(new InputDevice.Builder().setId(12).setName("sticks")
				.setSources(InputDevice.SOURCE_JOYSTICK | InputDevice.SOURCE_GAMEPAD)
				.addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0f, 0f, 0f)
				.addMotionRange(MotionEvent.AXIS_RZ, InputDevice.SOURCE_JOYSTICK, 0f, 255f, 0f, 0f, 0f)
				.addMotionRange(MotionEvent.AXIS_VSCROLL, InputDevice.SOURCE_MOUSE, -9f, 9f, 0f, 0f, 0f).build());
		inputManager.addInputDevice(new InputDevice.Builder().setId(13).setName("keyboard")
				.setSources(InputDevice.SOURCE_KEYBOARD).build());

		RuInputGamepad gamepads = new RuInputGamepad();
		// The keyboard isn't counted, so the result is 2. The return value is the number of
		// gamepads not yet assigned, as the 0 after assignment shows.
		assertEquals(2, gamepads.UpdateGamepadsAvailable());
		assertTrue(gamepads.GetDeviceExists(11));
		assertFalse(gamepads.GetDeviceExists(13));

		// Only joystick-source ranges are kept, in the order added, so the mouse VSCROLL range is
		// left out; mins and maxes are parallel arrays.
		assertArrayEquals(new int[] { MotionEvent.AXIS_X, MotionEvent.AXIS_RZ }, gamepads.GetAxisIndices(12));
		assertArrayEquals(new float[] { -1f, 0f }, gamepads.GetAxisMins(12), 0f);
		assertArrayEquals(new float[] { 1f, 255f }, gamepads.GetAxisMaxes(12), 0f);
		// A gamepad with no axes gives an empty array, and a non-gamepad gives null.
		assertEquals(0, gamepads.GetAxisIndices(11).length);
		assertNull(gamepads.GetAxisIndices(13));

		// The device with joystick axes is handed out first.
		assertEquals(12, gamepads.AssignUnusedDevice(0));
		assertEquals(11, gamepads.AssignUnusedDevice(1));
		// -1 once every gamepad is taken.
		assertEquals(-1, gamepads.AssignUnusedDevice(2));
		assertEquals(0, gamepads.UpdateGamepadsAvailable());

		inputManager.removeInputDevice(11);
		// The removal is seen only after this refresh; its count is ignored here.
		gamepads.UpdateGamepadsAvailable();
		assertFalse(gamepads.GetDeviceExists(11));
		assertTrue(gamepads.GetDeviceExists(12));
	}
}
