import javax.microedition.lcdui.Font;

public final class MessageBox {
	public int selection;

	public Font font;

	public String connectingText;

	public final int lineHeight;

	public boolean visible;

	public String caption;

	public String[] lines;

	public int x;

	public int y;

	public int width;

	public int height;

	public boolean loading;

	public boolean enabled;
	
	public int padding;
	
	public int tag;

	public int pendingCount;

	public int wrapLimit;

	public int textTop;

	public int contentHeight;

	public int textWidth;

	public int maxTextHeight;

	public int pendingValue;

	public int lastValue;

	public final String[][] leftLabels = { { "确定", "确定" },
			{ "", "" }, { "确定", "确定" },
			{ "重试", "重试" } };

	public final String[][] rightLabels = { { "退出", "返回" },
			{ "", "" }, { "", "" }, { "退出", "返回" } };

	public MessageBox(int w, int h, String text, int style) {
		this.loading = false;
		this.visible = true;
		this.enabled = true;
		this.font = Font.getFont(32, 0, 0);
		this.lineHeight = this.font.getHeight() + 2;
		this.connectingText = "连接中";
		this.wrapLimit = 10;
		this.width = w;
		this.height = h;
		this.contentHeight = this.height - this.lineHeight - 2;
		this.lines = TextUtil.wrapText(text, this.width, this.font,
				this.wrapLimit, null);
		this.padding = 5;
		this.textTop = this.lineHeight + 8;
		this.maxTextHeight = this.contentHeight - this.textTop - 1;
		this.textWidth = this.width - this.padding * 2;
		this.tag = style;
	}

	public final int takeChange() {
		if (this.pendingValue != this.lastValue) {
			this.lastValue = this.pendingValue;
			this.pendingValue = 0;
			return this.lastValue;
		}
		return 0;
	}

	public final void setSelection(int sel) {
		if (sel <= 3 && sel > -1) {
			this.selection = sel;
		}
	}

	public final void setSelectionAndText(int sel, String text) {
		this.setSelection(sel);
		this.lines = TextUtil.wrapText(text, this.width, this.font,
				this.wrapLimit, null);
	}

	public final void setText(String text) {
		this.lines = TextUtil.wrapText(text, this.width, this.font,
				this.wrapLimit, null);
	}

	public final int measureWidth(String text) {
		return text != null ? this.font.stringWidth(text) : 0;
	}
}
