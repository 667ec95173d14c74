package melratec.rusdk.ruinput;

import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;
import java.util.Vector;

@SuppressWarnings("deprecation")
public class RuInputGamepad
{
	/**
	 * Tracks one input device; the in-use flag marks it as handed to a session, and connected is
	 * refreshed on each scan.
	 */
	public class RuInputGamepadDevice {
		public boolean m_bInUse;
		public boolean m_bConnected;
		public InputDevice m_device;
		public int[] m_gamepadAxisIndices;
		public float[] m_gamepadAxisMinVals;
		public float[] m_gamepadAxisMaxVals;
		public RuInputGamepadDevice()
		{
			m_bInUse = false;
			m_bConnected = false;
			m_device = null;
			m_gamepadAxisIndices = null;
			m_gamepadAxisMinVals = null;
			m_gamepadAxisMaxVals = null;
		}
	}

	public boolean m_bInterfaceAvailable;
	public Vector<RuInputGamepadDevice> m_devices;

	public RuInputGamepad()
	{
		m_bInterfaceAvailable = false;
		m_devices = new Vector<RuInputGamepadDevice>();

		try
		{
			// If we have found the keycode to string method, then the api exists. Otherwise we don't support input devices.
			if (KeyEvent.class.getMethod("keyCodeToString", int.class) != null)
				m_bInterfaceAvailable = true;
		}
		catch (NoSuchMethodException e)
		{
			m_bInterfaceAvailable = false;
		}

	}

	public int AssignUnusedDevice(int sessionIndex)
	{
		// Devices with joystick axes sit at the front of the list, so they are assigned first.
		for(int i = 0; i < m_devices.size(); ++i)
		{
			if( m_devices.elementAt(i).m_bInUse == false)
			{
				m_devices.elementAt(i).m_bInUse = true;
				Log.d("RuInputGamepad", "Assigning gamepad to RuGamepadIndex: " + sessionIndex + " Name: " + m_devices.elementAt(i).m_device.getName());
				// Returns the device id rather than the list index; -1 means none are free.
				return m_devices.elementAt(i).m_device.getId();
			}
		}

		return -1;
	}

	public int[] GetAxisIndices(int deviceId)
	{
		for(int i = 0; i < m_devices.size(); ++i)
		{
			// Returns the first match; unknown ids give null.
			if( m_devices.elementAt(i).m_device.getId() == deviceId )
				return m_devices.elementAt(i).m_gamepadAxisIndices;
		}
		return null;
	}

	public float[] GetAxisMaxes(int deviceId)
	{
		for(int i = 0; i < m_devices.size(); ++i)
		{
			if( m_devices.elementAt(i).m_device.getId() == deviceId )
				return m_devices.elementAt(i).m_gamepadAxisMaxVals;
		}
		return null;
	}

	public float[] GetAxisMins(int deviceId)
	{
		for(int i = 0; i < m_devices.size(); ++i)
		{
			if( m_devices.elementAt(i).m_device.getId() == deviceId )
				return m_devices.elementAt(i).m_gamepadAxisMinVals;
		}
		return null;
	}

	public boolean GetDeviceExists(int deviceId)
	{
		for(int i = 0; i < m_devices.size(); ++i)
		{
			if( m_devices.elementAt(i).m_device.getId() == deviceId )
				return true;
		}
		return false;
	}

	public int UpdateGamepadsAvailable()
	{
		int numGamepadsAvail = 0;
		if( m_bInterfaceAvailable )
		{
			// Refreshes the list before counting, so this also adds and removes devices.
			updateBySource(InputDevice.SOURCE_JOYSTICK);

			for(int i = 0; i < m_devices.size(); ++i)
			{
				if( m_devices.elementAt(i).m_bInUse == false )
					numGamepadsAvail += 1;
			}
		}

		return numGamepadsAvail;
	}

	public String discoverJoystickInfo(RuInputGamepadDevice inputDevice, int sourceType)
	{
		String deviceInfo;
		int numAxes;
		final List<InputDevice.MotionRange> ranges;

		int index = 0;
		// Print out the axes this device is reporting
		deviceInfo = "\tAxes:\n";
		numAxes = 0;
		ranges = inputDevice.m_device.getMotionRanges();
		for (InputDevice.MotionRange range : ranges)
		{
			// Counts only axes from this exact source value, which sizes the arrays below.
			boolean ignored = (range.getSource() != sourceType);
			deviceInfo += "\t\t" + MotionEvent.axisToString(range.getAxis())
					+ ", Src: " + range.getSource()
					+ ", Range: [" + range.getMin() + ", " + range.getMax() + "]" + ((!ignored)?"":" - Ignored") + "\n";

			if( !ignored )
			{
				++numAxes;
			}
		}
		deviceInfo += "\tNum useful axes found " + numAxes + "\n";

		inputDevice.m_gamepadAxisIndices = new int[numAxes];
		inputDevice.m_gamepadAxisMinVals = new float[numAxes];
		inputDevice.m_gamepadAxisMaxVals = new float[numAxes];

		// Gather our axes.
		for(InputDevice.MotionRange range : ranges)
		{
			// The size uses sourceType but the fill uses SOURCE_JOYSTICK; callers pass
			// SOURCE_JOYSTICK, which keeps the index within the arrays.
			if (range.getSource() == InputDevice.SOURCE_JOYSTICK)
			{
				inputDevice.m_gamepadAxisIndices[index] = range.getAxis();
				inputDevice.m_gamepadAxisMinVals[index] = range.getMin();
				inputDevice.m_gamepadAxisMaxVals[index] = range.getMax();

				++index;
			}
		}

		return deviceInfo;
	}

	public void updateBySource(int sourceType)
	{
		// Reset connection status for all devices.
		for (int i = 0; i < m_devices.size(); ++i)
		{
			// Each device is marked disconnected here and marked connected again only if the scan
			// finds it.
			m_devices.elementAt(i).m_bConnected = false;
		}

		// Update the list of connected devices of this source
		int[] deviceIds = InputDevice.getDeviceIds();
		for (int i = 0; i < deviceIds.length; i++)
		{
			InputDevice device = InputDevice.getDevice(deviceIds[i]);

			// Sources are a bitfield. The lower bits represent different device classes.
			// There is a special device class for controllers
			int sources = device.getSources() & ~InputDevice.SOURCE_CLASS_MASK;
			boolean hasSource = (sources & sourceType) != 0;

			if (hasSource)
			{
				// We have joystick buttons, so lets see if this is a joystick we have found
				boolean deviceFound = false;

				for (int j = 0; j < m_devices.size() && !deviceFound; ++j)
				{
					if (m_devices.elementAt(j).m_device.getId() == device.getId())
					{
						deviceFound = true;
						// Keeps the entry and its in-use flag, but takes the current InputDevice
						// object.
						m_devices.elementAt(j).m_device = device;
						m_devices.elementAt(j).m_bConnected = true;
					}
				}

				// New device. Add it to our list
				if (!deviceFound)
				{
					RuInputGamepadDevice newDevice = new RuInputGamepadDevice();
					newDevice.m_device = device;
					newDevice.m_bConnected = true;

					String deviceInfo = "Found joystick (src: " + sources + ") : " + device.getName() + ", ID: " + device.getId() + "\n";

					// Parse axes data.
					deviceInfo += discoverJoystickInfo(newDevice, sourceType);

					Log.d("RuInputGamepad", deviceInfo);

					boolean axesFound = false;
					for (InputDevice.MotionRange range : device.getMotionRanges())
					{
						if (range.getSource() == sourceType)
							axesFound = true;
					}

					// If we have joystick motion ranges, then lets add to the front of our list. That gives it priority
					if (axesFound)
						m_devices.insertElementAt(newDevice, 0);
					else
						m_devices.add(newDevice);
				}
			}
		}

		// Remove any disconnected joysticks from our list.
		for (int i = 0; i < m_devices.size(); )
		{
			if (!m_devices.elementAt(i).m_bConnected)
			{
				// Device has been disconnected
				Log.d("RuInputGamepad", "Disconneced Device: " + m_devices.elementAt(i).m_device.getName() + "\n");
				m_devices.remove(i);
			}
			else
				++i;
		}
	}
}
