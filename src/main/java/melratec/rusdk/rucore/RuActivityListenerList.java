/*
 * Keeps registered listeners in insertion order in a public ArrayList; duplicates are allowed, and
 * Remove drops only the first equal entry.
 */
package melratec.rusdk.rucore;

import java.util.ArrayList;
import java.util.List;

public class RuActivityListenerList
{
	public List<RuActivityListener> m_list;

	public RuActivityListenerList()
	{
		m_list = new ArrayList<RuActivityListener>();
	}

	public void Add(RuActivityListener listener)
	{
		m_list.add(listener);
	}

	public void Remove(RuActivityListener listener)
	{
		m_list.remove(listener);
	}

	public void Clear()
	{
		m_list.clear();
	}
}
