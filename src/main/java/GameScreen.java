import javax.microedition.lcdui.Graphics;

public class GameScreen {

   /**
    * GameSelectScreen clears this on entry and sets it again just before popping.
    */
   public boolean active;

   /// Called when the screen is being entered.
   /// oParam: optional parameter for the screen.
   public void onEnter(Object oParam) {
   }

   /// Called when the screen is paused.
   public void onPause() {
   }

   /// Called when the screen is resumed.
   public void onResume() {
   }

   /// Called when the screen is being left.
   public void onLeave() {
   }

   /// Called when the screen is shown.
   public void onShow() {
   }

   /// Called when the screen is being exited.
   public void onExit() {
   }

   /// Called when the screen is released.
   /// Subclasses drop their large references here.
   public void onRelease() {
   }

   /// Prepares the screen's background frame.
   public void drawFrame(Graphics g, int width, int height) {
   }

   /// Paint the current scene to the Graphics context.
   public void paint(Graphics g, boolean isActiveScreen) {
   }

   /// Per-tick update.
   public boolean update() {
      return false;
   }

   /// Handle a key press event.
   public boolean handleKey(int keyCode) {
      // The default key handlers report every key as handled.
      return true;
   }

   /// Handle a key release event.
   public boolean handleKeyRelease(int keyCode) {
      return true;
   }

   public final boolean acceptsKey(int keyCode) {
      // This is final and always true, so every screen accepts every key code.
      return true;
   }
}
