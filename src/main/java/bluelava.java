/*
 * Runs the application as a stack of GameScreen objects, with index 0 as the top. Screens are
 * registered by name. showScreen pushes a screen, replaceScreen and popScreen swap or remove the
 * top, and clearAndShow empties the stack first. Transitions call onExit on the screen leaving the
 * top, plus onRelease when it leaves the stack. The incoming screen gets onEnter, onPause and
 * onResume around being inserted and drawing its frame. The canvas routes paints, mapped keys and
 * timer ticks down the stack from the top until a screen claims them. Settings live in record 1 of
 * the "prefs" store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

// 主MIDlet类 - 应用程序入口点
public class bluelava extends MIDlet
{
	// 应用设置对象，存储应用配置相关信息
	public static GameSetup settings;
	
	// 应用是否暂停
	public boolean paused = false;
	// 应用是否运行中
	public boolean running = false;

	// MIDlet实例引用
	public static MIDlet midlet;
	// 全局实例引用，方便访问应用
	public static bluelava instance;

	// 屏幕画布对象
	public static GameCanvas canvas;
	// 屏幕注册表 - 存储所有可用屏幕
	public static Hashtable screens;
	// 屏幕堆栈 - 用于屏幕切换
	public static Vector screenStack;
	// 命令绑定向量 - 屏幕命令菜单及动作映射
	public static Vector commands;
	public static long lastTime = 0L;
	// 弹出窗口辅助对象
	public static Activation menuHelper;
	
	// 定时器对象 - 用于定时更新游戏状态
	public static Timer timer;
	// 定时器引用计数
	public static int timerRefs;


	// 后台帧缓冲影像 - 用于双缓冲渲染
	public static Image backBuffer;

	// 动画相关变量
	// 动画帧数 - 当前帧数
	public static int animFrame = 0;
	// 单元格尺寸
	public static int cellSize;
	// 动画方向 - 1向前播放，-1向后播放
	public static int animStep;

	// 显示对象实例
	public static Display display;
	// 是否允许按键输入
	public static boolean inputEnabled = false;


	// 构造函数 - 初始化应用资源
	public bluelava()
	{
		midlet = this;
		instance = this;
		timerRefs = 0;
		
		screens = new Hashtable();
		screenStack = new Vector();
		commands = new Vector();
		
		// settings must exist before startApp, because its first step, loadPrefs, reads into it.
		settings = new GameSetup();
		menuHelper = new Activation(1);
	}

	// 启动应用程序 - 获取Display实例并设置当前画布
	public final void startApp() throws MIDletStateChangeException
	{
		// Runs on every start, including a restart after a pause. A failed load leaves settings at
		// their constructed values.
		loadPrefs();
		// startApp can run again after pauseApp; in that case only resume runs, so the canvas and
		// back buffer are not rebuilt.
		if ((this.paused) || (this.running))
		{
			resume();
			return;
		}
		this.running = true;
		display = Display.getDisplay(this);
		if (canvas == null) {
			canvas = new GameCanvas()
			{
				{
					setFullScreenMode(true);
				}

				public final void paint(Graphics g)
				{
					try {
						// 尝试启用全屏模式
						setFullScreenMode(true);
						
						// 需要全部重绘时
						if (fullRepaint)
						{
							// 重置请求标志
							fullRepaint = false;
							
							// 找到第一个活动屏幕，再从后向前依次绘制
							int stackSize = screenStack.size();
							int startIdx;
							// Scans from the top for the first active screen, stopping at the
							// bottom entry. For example, a stack [popup, game, menu] with only
							// game active gives startIdx 1.
							for(startIdx = 0; (startIdx < stackSize - 1) && (!((GameScreen)screenStack.elementAt(startIdx)).active); startIdx++)
							{
							}
							// Painting runs from that screen back up to the top, so the active
							// screen lays down the background and screens above it draw over it.
							// On an empty stack, elementAt(0) throws and the catch absorbs it.
							for(int i = startIdx; i >= 0; i--)
							{
								((GameScreen)screenStack.elementAt(i)).paint(g, true);
							}
						}
						else
						{
							// 获取当前屏幕并绘制
							GameScreen currentScreen = currentScreen();
							if(currentScreen != null)
							{
								// 调用当前屏幕的绘制方法
								currentScreen.paint(g, false);
							}
							else
							{
								// 若无当前屏幕，直接绘制后台缓冲区
								g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
							}
						}
					} catch (Exception e) {
						// 忽略异常
					}
				}

				public final void keyRepeated(int keyCode)
				{
					int key;
					// 映射键码并检查是否有效
					if((key = mapKey(keyCode)) != 0)
					{
						// 遍历屏幕堆栈，让各屏幕处理键码
						int stackSize = screenStack.size();
						// Repeats go through acceptsKey rather than handleKey, and stop at the
						// first screen that returns true.
						for(int i = 0; i < stackSize; i++)
						{
							// 如果屏幕处理了键码，则停止遍历
							if(((GameScreen)screenStack.elementAt(i)).acceptsKey(key))
							{
								return;
							}
						}
					}
				}

				// 按键按下事件 - 处理按键事件
				public final void keyPressed(int keyCode)
				{
					// 键码-11：游戏中时切换到暂停屏幕
					if(keyCode == -11)
					{
						// 如果在游戏屏幕中，切换到暂停屏幕
						if(isCurrent("tetris"))
							bluelava.showScreen("paused", null);
					}

					int key;
					// 映射键码并检查是否有效
					if((key = mapKey(keyCode)) != 0)
					{
						// 遍历屏幕堆栈，让各屏幕处理键码
						int stackSize = screenStack.size();
						// Presses walk the stack from the top; the first screen that returns true
						// hides the key from every screen below it.
						for(int i = 0; i < stackSize; i++)
						{
							// 如果屏幕处理了键码，则停止遍历
							if(((GameScreen)screenStack.elementAt(i)).handleKey(key))
								return;
						}
					}
				}

				public final void keyReleased(int keyCode)
				{
					int key;
					if((key = mapKey(keyCode)) != 0)
					{
						int stackSize = screenStack.size();
						for(int i = 0; i < stackSize; i++)
						{
							if(((GameScreen)screenStack.elementAt(i)).handleKeyRelease(key))
								return;
						}
					}
				}

				// 可见状态通知 - 恢复应用程序
				public final void showNotify()
				{
					// Visibility changes map to resume and pauseApp, whose paused guards make
					// repeated notifications have no effect.
					instance.resume();
				}

				// 隐藏状态通知 - 暂停应用程序
				public final void hideNotify()
				{
					instance.pauseApp();
				}
			};
		}
		display.setCurrent(canvas);
		
		// 创建后台缓冲影像
		backBuffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
		
		// backBuffer must exist before this point, because any transition the start screen
		// triggers may call drawFrame on it.
		settings.showStartScreen();
	}

	public final void pauseApp()
	{
		// The guard keeps onLeave from running twice for one pause.
		if (this.paused) {
			return;
		}
		this.paused = true;
		try
		{
			// Only the top screen is told it is leaving; an empty stack throws
			// NoSuchElementException, which is ignored.
			GameScreen currentScreen = (GameScreen)screenStack.firstElement();
			currentScreen.onLeave();
		}
		catch(NoSuchElementException e) {}
		
		// 使用播放器管理器停止所有播放器
		SoundManager.stopAll();
	}

	// 应用程序恢复方法 - 重启暂停的应用
	public final void resume()
	{
		if (!this.paused) {
			return;
		}
		this.paused = false;
		try
		{
			// 获取当前有效的屏幕，并恢复显示
			GameScreen currentScreen = (GameScreen)screenStack.firstElement();
			// After onShow, a full repaint redraws every screen from the first active one up to
			// the top.
			currentScreen.onShow();
			bluelava.requestRepaint();
		}
		catch(NoSuchElementException e) {}
	}

	// 销毁应用程序 - 保存设置并关闭显示
	public final void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		savePrefs();
		this.running = false;
		Display.getDisplay(this).setCurrent(null);
		SoundManager.clearCache();
	}

	// 获取当前屏幕 - 获取堆栈中的首个元素
	public static final GameScreen currentScreen()
	{
		GameScreen screen;
		try
		{
			screen = (GameScreen)screenStack.firstElement();
		}
		catch(NoSuchElementException e)
		{
			return null;
		}
		return screen;
	}

	// 检查指定的屏幕是否为最顶层
	public static final boolean isCurrent(String screenName)
	{
		// The check compares references, so it is true only when the registered object itself is
		// at index 0; an empty stack gives false.
		try
		{
			// 从注册表获取屏幕并与堆栈顶层元素比较
			if(screens.get(screenName) == screenStack.firstElement())
				return true;
		}
		catch(NoSuchElementException e) {}
		return false;
	}
	
	// 注册屏幕对象 - 添加到屏幕注册表
	public static final void registerScreen(GameScreen screen, String name)
	{
		screens.put(name, screen);
	}

	// 显示屏幕方法 - 将指定屏幕压入堆栈顶部并显示
	public static final synchronized void showScreen(String screenName, Object param)
	{
		// While this is false, mapKey returns 0 and every key handler drops the event, so no key
		// is handled mid-transition.
		inputEnabled = false;
		try {
			// 退出当前屏幕
			((GameScreen)screenStack.firstElement()).onExit();
			// The old screen stays on the stack. Its commands leave the canvas but remain in the
			// commands list, so addCommands can restore them once the screen is back on top.
			removeCommands();
		} catch(Exception e) {}

		// 进入新屏幕 - 从注册表获取屏幕对象
		GameScreen newScreen = (GameScreen)screens.get(screenName);
		// An unregistered name leaves the old screen exited and its commands removed, with nothing
		// pushed.
		if(newScreen != null)
		{
			newScreen.onEnter(param);
			// onPause and onResume bracket the insert, the command setup and the frame drawing.
			newScreen.onPause();
			// 插入到堆栈顶部
			screenStack.insertElementAt(newScreen, 0);
			// Runs after the insert so that currentScreen() returns the new screen.
			addCommands();
			// Only active screens render into backBuffer; inactive ones draw over the existing
			// image in paint.
			if(newScreen.active)
				newScreen.drawFrame(backBuffer.getGraphics(), canvas.getWidth(), canvas.getHeight());
			newScreen.onResume();
			// A plain repaint, not a full one, so only the new top screen paints.
			repaintCanvas();
		}
		inputEnabled = true;
	}

	// 清除并显示屏幕方法 - 先清除所有屏幕然后显示指定屏幕
	public static final synchronized void clearAndShow(String screenName, Object param)
	{
		inputEnabled = false;
		try
		{
			GameScreen topScreen;
			// Each screen leaves from the top in turn: onExit, command removal, stack removal,
			// then onRelease. An exception stops the loop and leaves the remaining screens in
			// place.
			while (screenStack.size() > 0)
			{
				topScreen = (GameScreen)screenStack.firstElement();
				topScreen.onExit();
				removeCurrentCommands();
				screenStack.removeElement(topScreen);
				topScreen.onRelease();
			}
			System.gc();
		}
		catch(Exception e) {}

		GameScreen newScreen = (GameScreen)screens.get(screenName);
		if(newScreen != null)
		{
			newScreen.onEnter(param);
			newScreen.onPause();
			screenStack.insertElementAt(newScreen, 0);
			addCommands();
			if(newScreen.active)
				newScreen.drawFrame(backBuffer.getGraphics(), canvas.getWidth(), canvas.getHeight());
			newScreen.onResume();
			// A full repaint, since the whole stack changed.
			requestRepaint();
		}
		inputEnabled = true;
	}

	// 替换屏幕方法 - 替换当前的顶部屏幕
	public static final synchronized void replaceScreen(String screenName, Object param)
	{
		inputEnabled = false;
		try
		{
			GameScreen currentScreen;
			(currentScreen = (GameScreen)screenStack.firstElement()).onExit();
			removeCurrentCommands();
			screenStack.removeElement(currentScreen);
			currentScreen.onRelease();
			System.gc();
		}
		catch(Exception e) {}

		// 压入新屏幕并显示
		GameScreen newScreen = (GameScreen)screens.get(screenName);
		if(newScreen != null)
		{
			newScreen.onEnter(param);
			newScreen.onPause();
			screenStack.insertElementAt(newScreen, 0);
			addCommands();
			if(newScreen.active)
				newScreen.drawFrame(backBuffer.getGraphics(), canvas.getWidth(), canvas.getHeight());
			newScreen.onResume();
			requestRepaint();
		}
		inputEnabled = true;
	}

	// 弹出当前屏幕及其命令 - 从堆栈移除屏幕
	public static final synchronized void popScreen()
	{
		inputEnabled = false;
		try
		{
			GameScreen currentScreen;
			(currentScreen = (GameScreen)screenStack.firstElement()).onExit();
			// Read before removal: if the leaving screen drew the back buffer, a remaining screen
			// must redraw it.
			boolean isActive = currentScreen.active;
			// 移除当前屏幕的命令并清除其注册项
			removeCurrentCommands();
			// 从屏幕堆栈中移除并释放当前屏幕
			screenStack.removeElement(currentScreen);
			// If this was the last screen, the next firstElement throws. The catch then skips the
			// rest, leaving an empty stack.
			currentScreen.onRelease();
			
			// 新的顶层屏幕处理
			GameScreen newScreen;
			(newScreen = (GameScreen)screenStack.firstElement()).onPause();
			addCommands();
			
			if(isActive)
			{
				// 在缓冲区上重绘第一个活动屏幕
				int stackSize = screenStack.size();
				// The first active screen from the top redraws the buffer. For example, popping an
				// active game off an active menu leaves the menu redrawing it.
				for(int i = 0; i < stackSize; i++)
				{
					currentScreen = (GameScreen)screenStack.elementAt(i);
					if(currentScreen.active)
					{
						currentScreen.drawFrame(backBuffer.getGraphics(), canvas.getWidth(), canvas.getHeight());
						break;
					}
				}
			}

			newScreen.onResume();
			bluelava.requestRepaint();
		}
		catch(Exception e) {}
		inputEnabled = true;
	}

	// 开始一个定时器 - 创建定时器并计划任务每200毫秒执行一次
	public static final void startTimer()
	{
		// The Timer is created only for the first reference; later calls only raise the count.
		if(timerRefs == 0)
		{
			timer = new Timer();
			// The first tick comes after 200 ms, then one every 200 ms. Each tick offers update()
			// down the stack until a screen returns true.
			timer.schedule(new TimerTask()
			{
				public final void run()
				{
					// 如果定时器有引用，则执行屏幕更新
					if(timerRefs > 0)
					{
						// 遍历屏幕堆栈，让各屏幕处理更新
						int stackSize = screenStack.size();
						for(int i = 0; i < stackSize; i++)
						{
							// 如果屏幕处理了更新，则停止遍历
							if(((GameScreen)screenStack.elementAt(i)).update())
								return;
						}
					}
				}
			}, 200L, 200L);
		}
		timerRefs++;
	}

	// 停止定时器 - 减少引用计数，若为零则取消定时器
	public static final void stopTimer()
	{
		// Each startTimer needs one matching stopTimer. Extra stops are ignored, and the timer is
		// cancelled when the count returns to zero.
		if(timerRefs > 0)
		{
			--timerRefs;
			if(timerRefs <= 0)
			{
				timerRefs = 0;
				timer.cancel();
				timer = null;
			}
		}
	}

	// 退出游戏方法 - 保存设置并退出应用
	public static final void exitGame()
	{
		savePrefs();
		// notifyDestroyed does not call destroyApp, so settings are saved here first.
		midlet.notifyDestroyed();
	}

	// 键码映射方法 - 将设备键码映射到应用内部键码
	public static final int mapKey(int keyCode)
	{
		// Returning 0 while input is disabled makes every key handler skip the event.
		if(!inputEnabled)
		{
			return 0;
		}
		
		// Digits, * and # are checked before game actions, so a digit key that a device also maps
		// to a direction still yields its digit code; keyCode 50 ('2') returns 12.
		switch(keyCode)
		{
			// 数字键码
			case 48:
				return 10;
			case 49:
				return 11;
			case 50:
				return 12;
			case 51:
				return 13;
			case 52:
				return 14;
			case 53:
				return 15;
			case 54:
				return 16;
			case 55:
				return 17;
			case 56:
				return 18;
			case 57:
				return 19;
			// 星号键码
			case 42:
				return 20;
			// 井号键码
			case 35:
				return 21;
			default:
		}
		
		// 将游戏按键映射到相应码值
		switch(canvas.getGameAction(keyCode))
		{
			case Canvas.LEFT:
				return 3;
			case Canvas.RIGHT:
				return 4;
			case Canvas.UP:
				return 1;
			case Canvas.DOWN:
				return 2;
			case Canvas.FIRE:
				return 5;
			default:
		}
		
		// 将特殊功能键码映射到相应码值
		switch(keyCode)
		{
			// Raw codes -21 and -22 become 23 and 24, the codes DisclaimerScreen reads; anything
			// else maps to 0.
			case -21:
				return 23;
			case -22:
				return 24;
			default:
				return 0;
		}
	}

	// 画布重绘方法 - 通知画布进行重绘自身
	public static final void repaintCanvas()
	{
		canvas.repaint();
		// serviceRepaints blocks until pending paints finish, so the frame is drawn before this
		// call returns.
		canvas.serviceRepaints();
	}

	// 请求整个重绘方法 - 请求画布进行全部重绘
	public static final void requestRepaint()
	{
		// The canvas paint reads and clears this flag, then redraws from the first active screen
		// up.
		canvas.fullRepaint = true;
		repaintCanvas();
	}

	// 添加屏幕命令方法 - 将属于当前屏幕的命令添加至画布
	public static final void addCommands()
	{
		GameScreen currentScreen = currentScreen();
		Enumeration enumeration = commands.elements();
		while(enumeration.hasMoreElements())
		{
			CommandBinding binding;
			if((binding = (CommandBinding)enumeration.nextElement()).screen == currentScreen)
				canvas.addCommand(binding);
		}
	}

	// 移除屏幕命令方法 - 从画布中移除属于当前屏幕的所有命令
	public static final void removeCommands()
	{
		GameScreen currentScreen = currentScreen();
		Enumeration enumeration = commands.elements();
		while(enumeration.hasMoreElements())
		{
			CommandBinding binding;
			if((binding = (CommandBinding)enumeration.nextElement()).screen == currentScreen)
				canvas.removeCommand(binding);
		}
	}

	// 从画布和命令列表中移除属于当前屏幕的命令
	public static final void removeCurrentCommands()
	{
		GameScreen currentScreen = currentScreen();
		// Walks backwards so that removing an element does not shift an unchecked one into the
		// current index.
		for(int i = commands.size() - 1; i >= 0; i--)
		{
			CommandBinding binding;
			if((binding = (CommandBinding)commands.elementAt(i)).screen == currentScreen)
			{
				canvas.removeCommand(binding);
				commands.removeElement(binding);
			}
		}
	}

	// 获取画布宽度 - 返回当前画布的宽度
	public static final int getCanvasWidth()
	{
		return canvas.getWidth();
	}

	// 获取画布高度 - 返回当前画布的高度
	public static final int getCanvasHeight()
	{
		return canvas.getHeight();
	}
	
	// 加载应用配置 - 从记录存储读取用户设置
	public static final void loadPrefs()
	{
		RecordStore recordStore = null;
		// Only record 1 is used. A missing record throws, and the catch leaves settings unchanged.
		try {
			// 打开记录存储并读取第一条记录
			byte[] recordData = (recordStore = RecordStore.openRecordStore("prefs", true))
				.getRecord(1);
			DataInputStream dataInputStream = new DataInputStream(new
				// 把字节数组加载到输入流中
				ByteArrayInputStream(recordData));
			// 读取设置数据
			settings.readState(dataInputStream);
			dataInputStream.close();
			// 关闭记录存储
			recordStore.closeRecordStore();
		}
		catch(Exception e)
		{
			// 首次启动尚无记录时也关闭记录存储
			try
			{
				if (recordStore != null)
					recordStore.closeRecordStore();
			}
			catch(Exception ce) {}
		}
	}

	// 保存应用配置方法 - 将用户设置保存至记录存储
	public static final void savePrefs()
	{
		// Any failure is caught and ignored, so callers never see an error from saving.
		try {
			// 创建一个字节数组输出流来保存设置
			ByteArrayOutputStream bosForConfig = new ByteArrayOutputStream();
			// 创建一个数据输出流并将用户设置写入字节数组
			DataOutputStream dosForConfig = new DataOutputStream(bosForConfig);
			settings.writeState(dosForConfig);
			// 关闭流并取出字节数组
			dosForConfig.close();
			byte[] config = bosForConfig.toByteArray();
			// 打开记录存储并在其中添加或修改记录
			RecordStore r = RecordStore.openRecordStore("prefs", true);
			// A store larger than 40 bytes is taken to mean record 1 exists, and it is
			// overwritten. Otherwise a record is added, and a missing record 1 also falls back to
			// adding.
			try {
				// 记录存储大小超过40字节时视为已有记录
				if (r.getSize() > 40) {
					// 替换第一条记录 - 存储设置数据
					r.setRecord(1, config, 0, config.length);
				} else {
					// 否则添加一条新数据
					r.addRecord(config, 0, config.length);
				}
			} catch (InvalidRecordIDException rie) {
				// 记录不存在时添加新记录
				r.addRecord(config, 0, config.length);
			}
			// 关闭记录存储
			r.closeRecordStore();
		} catch (Exception e) {
		}
	}

	// 初始化动画 - 重置帧数和方向并计算单元格尺寸
	public static final void initAnimation() {
		animFrame = 0;
		animStep = 1;
		int w = getCanvasWidth();
		// Splits the width minus a 4-pixel margin into 8 cells; a 176-pixel canvas gives 21.
		cellSize = (w - 4) / 8;
	}

	// 动画步进方法 - 每次推进一帧，在0到7之间往返
	public static final void stepAnimation() {
		// Repaints with the current frame before advancing.
		repaintCanvas();
		animFrame += animStep;
		// Frames bounce without repeating the endpoints: 0 up to 7, then 6 down to 0, then 1
		// upward again.
		if (animFrame >= 8) {
			animFrame = 6;
			animStep = -1;
		}
		if (animFrame < 0) {
			animFrame = 1;
			animStep = 1;
		}
	}
	
	// 使用平台请求打开URL网址，然后退出游戏
	public static final void openUrl(String url)
	{
		try
		{
			instance.platformRequest(url);
		}
		catch(Exception e) {}
		
		// The game exits whether or not the platform request succeeded.
		exitGame();
	}

	// 弹出当前屏幕并替换为主菜单
	public static final void returnToMenu()
	{
		// Two screens leave: the top one is popped, then the one beneath it is replaced by the
		// main menu.
		popScreen();
		replaceScreen("mainmenu", null);
	}
	
	/**
	 * Hands the Activation helper the display, the canvas and its size, the raw key codes -21 and
	 * -22, and a Listener whose onContinue returns to the main menu and whose onExit ends the
	 * game.
	 */
	public static final void showPurchaseScreen()
	{

		// 显示激活提示窗口，回调分别返回主菜单或退出游戏
		menuHelper.start2(display, canvas, -21, -22, "感谢使用正版Zentro精品游戏！8元激活一次激活永久使用！", new Listener()
		{
			// 回到主菜单
			public final void onContinue()
			{
				bluelava.returnToMenu();
			}
			
			// 退出游戏
			public final void onExit()
			{
				// Exceptions from exitGame are ignored here.
				try {
					bluelava.exitGame();
				} catch (Exception e) {}
			}
		}, "http://gmp.i139.cn/bizcontrol/OrderSingleGame?sender=202&cpId=YOUR_CP_ID&cpServiceId=YOUR_CP_SERVICE_ID&channelId=1000", false, canvas.getWidth(), canvas.getHeight());
	}
}
