/**
 * Holds one popup menu entry: a label, an id, a type code in state, a numeric value with a range,
 * and up to three extra text lines allocated on first use.
 */
public final class MenuItem
{

	public String label;
	public int id;
	public int state;

	public int value;
	public int minValue;
	public int maxValue;

	public String[] lines;
	public int lineCount;


	public MenuItem(int id, String label)
	{
		this.id = id;
		this.label = label;
		state = 0;
		lineCount = 0;
	}

	public final void setState(int newState)
	{
		state = newState;
		// Radio and switch types force a 0..1 range but leave value unchanged; only setRange
		// clamps value.
		if ((state == PopupMenu.TYPE_RADIO) || (state == PopupMenu.TYPE_SWITCH))
		{
			minValue = 0;
			maxValue = 1;
		}
	}

	public final void setRange(int min, int max)
	{
		minValue = min;
		maxValue = max;
		if (value < minValue)
		{
			value = minValue;
		}
		if (value > maxValue)
		{
			value = maxValue;
		}
	}

	public final void addLine(String line)
	{
		// Lines past the third are dropped without notice.
		if (lineCount >= 3)
			return;
		if (lines == null)
		{
			lines = new String[3];
		}
		lines[(this.lineCount++)] = line;
	}
}
