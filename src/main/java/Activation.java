/*
 * Runs a paid activation prompt and records its outcome. The constructor derives an app id and a
 * record-store name from manifest entries, clears the "log" record and, while GameCounter.value is
 * 0, the "xjoy_temp" record. start2 configures a MessageBox, shows it on a GameCanvas and starts a
 * thread that every 200 ms feeds the box's key changes to keyPressed, which routes them to back or
 * soft by the box's current selection. back calls goApp, which sends the pay request, saves "1300"
 * under "xjoy" or "1301" under "xjoy_temp", and sets the message; isActivated later reads those
 * records. The flow ends through Listener.onContinue or onExit.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class Activation
{

    /**
     * Record store named by recordName; the code here uses its "xjoy", "xjoy_temp", "channel" and
     * "log" records.
     */
    private SaveStore store;
    private String APPID;
    /**
     * Copied into msgbox.tag by start2; soft treats 0 as exit and 1 as continue.
     */
    private int mode;
    private String payUrl;
    private String appUrl;
    private String recordName;
    /**
     * Set to 1 only by a successful aConnect, and appended to each log entry.
     */
    private int activate;
    /**
     * Raw text of the last pay-server reply goApp received, printed when returnNext hands control
     * back.
     */
    public String lastResponse;
    private final String feeUrl;
    private MessageBox msgbox;

    private Display display;
    private Displayable nextDisplayable;

    
    /**
     * Created by connectT and reused by aConnect, so aConnect must run after at least one
     * connectT.
     */
    private HttpRequest httpRequest;
    public Activation(int activationMode)
    {
		System.out.println("Paylib V1.0.8");
        // stripPrefix drops everything up to and including the first colon, so only the text after
        // the tag remains as the fee URL.
        feeUrl = TextUtil.stripPrefix("$lib_chaNNel_URL$:" + "203.0.113.10/gamepay/servlet/FeeLogger");
        lastResponse = "";

        // A manifest value wins; the tagged constant, stripped the same way, is the fallback.
        APPID = TextUtil.readManifestValue("APPID",
                                                TextUtil.stripPrefix("$lib_chaNNel_ID$:" + "APP_ID_PLACEHOLDER00"));
        System.out.println("c=" + APPID);
        String midletName = TextUtil.readManifestValue("MIDlet-1",
                TextUtil.stripPrefix("$lib_chaNNel_ID$:" + "MIDlet"));
        String CP = TextUtil.lastSegment(midletName);
        // Needs an APPID of at least 14 characters or substring throws out of the constructor; a
        // 20-character id adds its first 6 and last 6 characters after the MIDlet's class segment.
        recordName = CP + APPID.substring(0, 6) + APPID.substring(14);

        store = new SaveStore(recordName);
        
        try
        {

            // The log restarts on every construction; any exception from either delete is printed
            // and construction continues.
            store.delete("log");
            if(GameCounter.value == 0)
            {
                store.delete("xjoy_temp");
            }
        }
        catch (Exception e)
        {
            System.out.println("error: del log ");
        }

        mode = activationMode;
    }

    final public void start2(Display disp,
                                      Displayable next,
                                      int back,
                                      int soft,
                                      String msg,
                                      Listener l,
                                      String url,
                                      boolean underline,
                                      int posx, int posy)
    {
        display = disp;
        nextDisplayable = next;
        lis = l;
        // A manifest "APP" entry overrides the url argument.
        appUrl = TextUtil.readManifestValue("APP", url);
        String s = "$lib_pay_URL$:" + appUrl + "|#";
        payUrl = TextUtil.stripPrefix(s.substring(0, s.indexOf("|#")));
        System.out.println(payUrl);
        msgbox = new MessageBox(posx, posy, msg, 0);
        // x and y hold the two key codes keyPressed compares against; loading swaps which of them
        // acts as back and which as soft.
        msgbox.x = back;
        msgbox.y = soft;
        msgbox.loading = underline;
        msgbox.tag = mode;
        showProgress();
    }

    public final boolean isActivated()
    {

        boolean r = false;
        try
        {
            // Any exception from the check counts as not activated.
            r = checkActivation();
        }
        catch (Exception e)
        {
        }
        return r;
    }

    private boolean checkActivation()
    {
        boolean r = false;
        System.out.println("stat" + GameCounter.value);
        
        try
        {
            // A missing record or one not equal to "1300" leaves r false; an exception, such as
            // from a null record, is swallowed.
            r = store.load("xjoy").equals("1300");
        }
        catch (Exception e)
        {
        }
        
		// The temporary "1301" activation counts only while GameCounter.value is positive and the
		// permanent one was not found.
		if(GameCounter.value > 0 && r==false)
		{
			try
			{
		   	 	r = store.load("xjoy_temp").equals("1301");
			}
			catch (Exception e)
			{
			}
		}
        return r;
    }

    private String msgtxt = "";
    private void showProgress()
    {
        // The canvas gets its own thread and becomes the current screen; the polling thread below
        // then drives the box.
        GameCanvas pb = new GameCanvas(msgbox);
        new Thread(pb).start();
        display.setCurrent(pb);
		 // Polls the prompt for key changes while it is shown.
		 new Thread(new Runnable()
		 {
		   public final void run()
		   {
		     // The loop ends once returnNext hides the box; while back runs goApp this same thread
		     // is blocked in the network call, so no keys are handled until it returns.
		     while (getPromptState(Activation.this).visible)
		     {
		       // takeChange's value is passed on as a key code; values other than msgbox.x and
		       // msgbox.y do nothing in keyPressed.
		       dispatchCommand(Activation.this, getPromptState(Activation.this).takeChange());
		       try
		       {
		           Thread.sleep(200);
		        }
		        catch (InterruptedException e)
		        {
		        }
		     }
		   }
		 }).start();



    }

    private void returnNext()
    {
        // Hiding the box also stops the polling thread at its next check.
        msgbox.visible = false;
        if (lis != null)
        {
        	System.out.println("lib.bG" + lastResponse);
            lis.onContinue();
        }
        if (nextDisplayable != null)
        {
            display.setCurrent(nextDisplayable);
        }
    }

    private Listener lis;

    private void tellerror()
    {
        if (lis != null)
        {
        	System.out.println("lib.eG");
            lis.onExit();
        }

    }

    /**
     * With loading false the x key calls back and the y key soft; with loading true the roles
     * swap.
     */
    private void keyPressed(int c)
    {
    	if (c == msgbox.x)
        {
            if (msgbox.loading)
            {
                soft();
            }
            else
            {
                back();
            }
        }
        else if (c == msgbox.y)
        {
            if (msgbox.loading)
            {
                back();
            }
            else
            {
                soft();
            }
        }

    }

    /**
     * Selection 0 or 3 starts a request: state 1 is shown while goApp runs on the calling thread,
     * then state 2 on success or 3 on failure with goApp's msgtxt, so state 3 allows a retry.
     * Selection 2 continues and 1 is ignored.
     */
    private void back()
    {
        switch (msgbox.selection)
        {
            case 0:
            case 3:
                int requestType = 1;
                msgbox.setSelectionAndText(1,"\u6e38\u620f\u8054\u7f51\u6fc0\u6d3b\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");
                msgbox.caption = "\u63d0\u793a";
                boolean ok = goApp(requestType);

                msgbox.pendingCount = 0;

                if (ok)
                {
                    msgbox.setSelectionAndText(2,msgtxt);
                }
                else
                {
                    msgbox.setSelectionAndText(3,msgtxt);
                }
                break;
            case 2:
                returnNext();
                break;
        }
    }

    /**
     * Selection 0 or 3 leaves the flow, calling onExit when tag is 0 or returnNext when tag is 1;
     * other tags, and selections 1 and 2, do nothing.
     */
    private void soft()
    {
        switch (msgbox.selection)
        {
            case 0:
                if (msgbox.tag == 0)
                {
                    tellerror();
                }
                else if (msgbox.tag == 1)
                {
                    returnNext();
                }
                break;
            case 3:
                if (msgbox.tag == 0)
                {
                    tellerror();
                }
                else if (msgbox.tag == 1)
                {
                    returnNext();
                }
                break;
        }
    }

/**
 * Replaces httpRequest with a new request for url and returns its params after execution;
 * exceptions propagate to goApp.
 */
private String connectT(String url) throws Exception
{
	 HttpClient hc = new HttpClient();
     		httpRequest = new HttpRequest(0);
     		 httpRequest.setUrl(url);
     		 hc.execute(httpRequest);
     		 return httpRequest.params;
}

/**
 * Reuses the request from connectT, turning it into a POST of the app id and the URL-encoded
 * platform string to feeUrl. Any "200" in the reply saves channel "1", sets activate and updates
 * the box; anything else, including an exception, returns false.
 */
private boolean aConnect()
{
	try
		{
	
			HttpClient hc = new HttpClient();
			httpRequest.setUrl(feeUrl);
			System.out.println(feeUrl);

					httpRequest.method = "POST";
					httpRequest.postData = "id=" + APPID + "&" +"ua="+UrlEncoder.encode(httpRequest.platform,"UTF-8");

                    hc.execute(httpRequest);

			String ret = httpRequest.params;
			if (ret.indexOf("200") > -1)
			{
				  	    	 	  store.save("channel", "1");
				  	    	 	  activate = 1;
			  	 	    	 	msgbox.caption = "成功";
					           msgbox.setText("激活成功，请继续游戏!");
				return true;
			}
			else
			{
			   return false;
			}
		}catch(Exception e){e.printStackTrace();return false;}
	
}
 // Requests activation from the pay server and maps the response code to a message.
 private boolean goApp(int number)
     {
        boolean r = false;
        // Incremented before the request, so even a failed attempt makes later checkActivation
        // calls consider "xjoy_temp".
        GameCounter.value++;
        try
        {
            String s = connectT(payUrl);
            System.out.println("lib Info=" + s );
            // A reply containing "<?xml" is treated as a busy network whatever codes it holds.
            if(s.indexOf("<?xml")==-1)
            {
            	// Codes are matched as substrings in the order written: "1300" wins over "1301",
            	// then 1874, 1323 or 1316, 202 and 9602 are tried, so a reply "1202" gets the
            	// "202" message.
            	if(s.indexOf("1300")>-1 || s.indexOf("1301")>-1){
            		msgbox.caption = "成功";
            		if(s.indexOf("1300")>-1){
            			msgtxt = "激活成功，请继续游戏。";
            			store.save("xjoy", "1300");
            			store.save("channel", "0");
            			// Its result is ignored; r is true even if the fee report fails.
            			aConnect();
            			r = true;
					}else{
						store.save("xjoy_temp", "1301");
						msgtxt = "激活成功，本次激活不扣费，请继续游戏。";
						r = true;
				   }
                }

                else if (s.indexOf("1874") > -1) msgtxt = "对不起,您的电话卡不支持此项服务。";
                else if (s.indexOf("1323") > -1 || s.indexOf("1316") > -1) msgtxt = "您没有定制该业务,请重新下载。";
                else if (s.indexOf("202") > -1) msgtxt = "点数余额不足!请到精品游戏社区充值,请返回重试";
                else if (s.indexOf("9602") > -1) msgtxt = "请您使用CMWAP方式连接网络。";
                else msgtxt = "激活失败，请检查网络设置后尝试重新激活。";
            } else {
				msgbox.caption = "提示";
                msgtxt="网络忙,请稍后重试!";
			}

            // Saved for success and failure replies alike; the outer catch leaves it unchanged.
            lastResponse = s;

            try
	           {
            	   // Appends the reply and the current activate flag to the "log" record; if
            	   // loading or saving throws, the error is printed and the outcome is unaffected.
            	   store.save("log", store.load("log") + "info:" + s + "\n;c:"+activate);
	           }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            // A failed connection leaves r false and shows the network-check message.
            e.printStackTrace();
            msgbox.caption = "提示";
            msgtxt = "激活失败，请检查网络设置后尝试重新激活!";
        }
        return r;
    }
	/**
	 * These static accessors let the anonymous polling thread reach the private box and key
	 * handler.
	 */
	public static final MessageBox getPromptState(Activation activation)
	{
	    return activation.msgbox;
	}

	public static final void dispatchCommand(Activation activation, int key)
	{
	    activation.keyPressed(key);
	}

}
