import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PopupMenuTest {

	private static PopupMenu menu() {
		// level is a range 1 to 3 starting at 3. ghost is a two-state switch.
		TextRenderer text = new TextRenderer(null);
		PopupMenu.registerStyle(text, text, text, 0, 0, 0, "test");
		PopupMenu menu = new PopupMenu("test", "title");
		menu.addItem(new MenuItem(0, "back"));
		MenuItem level = new MenuItem(1, "level");
		level.setState(PopupMenu.TYPE_RANGE);
		level.value = 3;
		level.setRange(1, 3);
		menu.addItem(level);
		MenuItem ghost = new MenuItem(2, "ghost");
		ghost.setState(PopupMenu.TYPE_SWITCH);
		menu.addItem(ghost);
		return menu;
	}

	@Test
	public void upAndDownMoveWithinTheItems() {
		PopupMenu menu = menu();
		// Key 1 moves up and 2 moves down. handleKey is false when the cursor cannot move, so
		// neither end wraps. Keys 4 and 5 do nothing on a plain item.
		assertFalse(menu.handleKey(1));
		assertTrue(menu.handleKey(2));
		assertTrue(menu.handleKey(2));
		assertEquals(2, menu.getSelectedId());
		assertFalse(menu.handleKey(2));
		assertTrue(menu.handleKey(1));
		assertEquals(1, menu.getSelectedId());
		menu.selectById(0);
		assertFalse(menu.handleKey(4));
		assertFalse(menu.handleKey(5));
	}

	@Test
	public void valuesWrapAtTheirRangeAndFireTurnsATwoStateItem() {
		PopupMenu menu = menu();
		menu.selectById(1);
		// 4 raises and 3 lowers the value, wrapping: 3 goes up to 1, and 1 goes down to 3.
		assertTrue(menu.handleKey(4));
		assertEquals(1, menu.getValueById(1));
		assertTrue(menu.handleKey(3));
		assertEquals(3, menu.getValueById(1));
		assertTrue(menu.handleKey(3));
		assertEquals(2, menu.getValueById(1));
		// FIRE does nothing on a range item.
		assertFalse(menu.handleKey(5));

		menu.selectById(2);
		assertTrue(menu.handleKey(5));
		assertEquals(1, menu.getValueById(2));
		assertTrue(menu.handleKey(5));
		assertEquals(0, menu.getValueById(2));
		// An unknown id gives -1.
		assertEquals(-1, menu.getValueById(9));
	}
}
