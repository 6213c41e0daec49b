/*
 * Shows a fixed notice with a confirm label and an exit label, and waits for a key. onEnter marks
 * the screen active and loads the font. Because the screen is active, showScreen calls drawFrame,
 * which fills the shared back buffer through ScreenPainter. paint then copies that buffer before
 * drawing text over it. Confirming pops this screen, shows the logo screen and saves preferences;
 * exit ends the game.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 免责声明界面类 - 显示声明文字及确认/退出按钮
public final class DisclaimerScreen extends GameScreen
{
	// 顶部标题文字 - 免责声明
	public String titleText = "免责声明";
	
	// 确认按钮文字 - 确认
	public String confirmText = "确认";
	
	// 退出按钮文字 - 退出
	public String exitText = "退出";
	
	// 声明文字行数组 - 按宽度换行好的免责声明内容
	public String[] disclaimerLines = 
	{
		"您将要开始的游戏（应用）",
		"由Zentro公司开发或拥有。",
		"Korvane不承担该程序任何方",
		"面的任何责任，包括但不限",
		"于其性能、知识产权、支持",
		"、服务、收费及内容。"
	};
	
	// 字体 - 绘制声明文字使用的字体
	public Font font;


	// 进入事件 - 加载字体
	public final void onEnter(Object param)
	{
		// Marking the screen active makes showScreen call drawFrame, and paint depends on the
		// buffer that drawFrame fills.
		active = true;
		this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
	
	// 释放事件 - 无操作
	public final void onRelease()
	{
	}

	// 绘制背景到缓冲区
	public final void drawFrame(Graphics g, int viewportWidth, int viewportHeight)
	{
		ScreenPainter.drawGradientToImage(bluelava.backBuffer, 0xFFFFFFFF);
	}
	
	// 绘制界面 - 将缓冲区贴图至屏幕，然后绘制声明文字和按钮
	public final void paint(Graphics g, boolean transition)
	{
		// 将缓冲区图片复制至屏幕
		g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		int lineSpacing = 0;
		
		// 设置字体和颜色
		g.setColor(0xFFFFFF);
		// Uses the font loaded in onEnter.
		g.setFont(this.font);
		// The title is centred by halving both the canvas width and the text width; for example,
		// 176 and 48 give x = 88 - 24 = 64.
		lineSpacing = font.getHeight();
		
		// 计算按钮文字Y坐标（可视高度-25）
		int buttonTextY = bluelava.getCanvasHeight() - 25;
		
		// 输出标题居中位置（调试）
		System.out.println(":::::::::" + ((bluelava.getCanvasWidth()>>1)-(font.stringWidth(this.titleText)>>1)));
		
		// 绘制标题 - 免责声明（顶部水平居中）
		g.drawString(this.titleText, 
			(bluelava.getCanvasWidth()>>1)-(font.stringWidth(this.titleText)>>1), 
			10, 0);
		
		// 绘制多行声明文字
		int currentY = 10 + lineSpacing * 2;
		// The notice starts two line heights below the title's y of 10, so a 12-pixel font gives
		// 34, then 46, 58 and so on, all at x = 15.
		for(int i = 0; i < disclaimerLines.length; i++)
		{
			g.drawString(disclaimerLines[i], 15, currentY, 0);
			currentY += lineSpacing;
		}
		
		// 绘制按钮文字 - 左下角确认 + 右下角退出
		g.setColor(255, 255, 255);
		// Both labels sit 25 pixels above the bottom; the exit label is anchored on its right edge
		// 2 pixels from the canvas edge and drawn 2 pixels lower.
		g.drawString(this.confirmText, 2, buttonTextY, 
			Graphics.TOP | Graphics.LEFT);
		g.drawString(this.exitText, bluelava.getCanvasWidth() - 2, buttonTextY + 2, 
			Graphics.TOP | Graphics.RIGHT);
	}
	
	// 按键处理 - 确认进入标志画面，退出结束游戏
	public final boolean handleKey(int keyCode)
	{
		// These are the codes mapKey produces: 5 is the FIRE action, 0x17 (23) comes from raw key
		// -21 and 0x18 (24) from raw key -22. Every path returns true, so no key ever reaches the
		// screens below this one.
		switch(keyCode)
		{
			case 0x0005:
			case 0x0017:
				// 确认 - 从堆栈中删除当前屏幕，显示标志画面
				bluelava.popScreen();
				// Popping first means the logo screen takes the top slot in place of this screen,
				// instead of sitting above it.
				bluelava.showScreen("EALogo", null);
				TetrisScreen.disclaimerAccepted = 1;
				// Writes the settings to the record store right away, after the flag is set.
				bluelava.savePrefs();
				return true;
				
			case 0x0018:
				// 退出 - 结束游戏
				bluelava.exitGame();
				return true;
		}
		return true;
	}
}
