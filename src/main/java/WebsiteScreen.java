/*
 * Reads the website URL property, uppercases it, drops its first character and splits the rest
 * into 16-character rows shown in a PopupMenu; any key closes the screen.
 */
import javax.microedition.lcdui.Graphics;

// 网站显示界面类 - 显示访问网站的URL格式化为多行
public final class WebsiteScreen extends GameScreen
{
	// 弹窗菜单 - 显示多行URL文字
	public PopupMenu textView;
	
	// 文本行长度限制
	public int lineLength = 16;


	public final void onEnter(Object param)
	{
		String url = bluelava.instance.getAppProperty("BLW-VisitWebsiteURL");
		url = url.toUpperCase().substring(1);
		textView = new PopupMenu("basic", TextResources.helpText[TextResources.visitWebsiteTitle]);
		
		int itemId = 0;
		// A 20-character remainder yields two rows of 16 and 4 characters, with ids 0 and 1; an
		// empty remainder yields no rows.
		while (url.length() > 0)
		{
			if (url.length() >= lineLength)
			{
				textView.addItem(new MenuItem(itemId, url.substring(0, lineLength)));
				url = url.substring(lineLength);
			}
			else
			{
				textView.addItem(new MenuItem(itemId, url));
				url = "";
			}
			itemId++;
		}
		textView.layout();
		textView.selected = -1;
	}

	public final void onRelease()
	{
		textView = null;
	}

	public final void paint(Graphics g, boolean transition)
	{
		textView.paint(g);
	}

	public final boolean handleKey(int keyCode)
	{
		// Any key pops this screen and is reported as consumed.
		bluelava.popScreen();
		return true;
	}
}
