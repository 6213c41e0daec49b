// 激活提示的回调 - 继续游戏或退出游戏
public interface Listener
{
	/**
	 * There is one method per outcome of the prompt: continuing or leaving the game.
	 */
	public void onContinue();

	public void onExit();
}
