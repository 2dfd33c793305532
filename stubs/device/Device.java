package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Stand-in for the phone under Robolectric: a 320x480 screen whose GPU is a GL that answers like a
 * working driver and draws nothing, a touch screen, the back key, the text dialog and the network.
 * It creates the surface through libGDX's own AndroidGraphics callbacks and runs each frame with
 * the real time elapsed since the last one.
 */
public class Device {

	public static final int WIDTH = 320, HEIGHT = 480;

	final AndroidApplication app;
	final AndroidGraphics graphics;
	final GL10 gl10 = driver(GL10.class);

	/** Builds the surface of an application that Robolectric has set up, which creates the game, and draws the first frame. */
	public Device(AndroidApplication app) {
		this.app = app;
		graphics = (AndroidGraphics) app.getGraphics();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		graphics.setGL20(driver(GL20.class));
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		frame();
	}

	/** Runs the main looper's posted work, then one frame. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		sleep(5);
		graphics.onDrawFrame(gl10);
	}

	/** Lets the given time pass, then runs a frame. */
	public void waitFor(long millis) {
		sleep(millis);
		frame();
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** A slash: the finger goes down, moves and lifts, with a frame between each. */
	public void drag(int fromX, int fromY, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		frame();
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		frame();
	}

	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Types into the open text dialog and presses OK. */
	public void type(String text) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frame();
	}

	/** Turns Wi-Fi and mobile data on or off. */
	public static void network(Context context, boolean on) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detail, type, 0, on, state));
	}

	View view() {
		return graphics.getView();
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * A GL that answers like a working OpenGL ES 2.0 driver: shaders compile and link, objects get
	 * increasing ids, queries get sizes, logs and names are empty; everything else does nothing.
	 */
	@SuppressWarnings("unchecked")
	static <T> T driver(Class<T> type) {
		AtomicInteger ids = new AtomicInteger();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> returns = method.getReturnType();
			if (name.equals("glGetString"))
				return "OpenGL ES 2.0";
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
				((IntBuffer) args[2]).put(0, 1);
			else if (name.equals("glGetIntegerv"))
				((IntBuffer) args[1]).put(0, 4096);
			else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer)
				for (int i = 0; i < (Integer) args[0]; i++)
					((IntBuffer) args[1]).put(i, ids.incrementAndGet());
			if (returns == String.class)
				return "";
			if ((name.startsWith("glGen") || name.startsWith("glCreate")) && returns == int.class)
				return ids.incrementAndGet();
			if (name.equals("toString"))
				return type.getSimpleName();
			if (name.equals("hashCode"))
				return System.identityHashCode(proxy);
			if (name.equals("equals"))
				return proxy == args[0];
			if (returns == boolean.class)
				return false;
			if (returns == int.class)
				return 0;
			if (returns == long.class)
				return 0L;
			if (returns == float.class)
				return 0f;
			return null;
		});
	}
}
