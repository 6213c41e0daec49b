/*
 * A Command tagged with its owning screen; bluelava puts it on the canvas only while that screen
 * is on top.
 */
import javax.microedition.lcdui.Command;

// 命令绑定类 - 关联命令至特定屏幕
public final class CommandBinding extends Command
{
	// 指定屏幕引用
	public GameScreen screen;

	public CommandBinding(String label, int commandType, int priority)
	{
		super(label, commandType, priority);
	}
}
