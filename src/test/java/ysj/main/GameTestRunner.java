/*
 * A Robolectric runner that also loads javax.microedition.lcdui classes inside the sandbox, so
 * that they and the game share the same android graphics classes.
 */
package ysj.main;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric 不在沙箱里载入 javax.* 的类；引擎层 javax.microedition.lcdui 用到 android.graphics，
 * 须与程序一同在沙箱里载入，否则它拿到的是没有本地实现的 android 类。
 */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The builder copies the default configuration so that every setting but the acquire rule
		// stays as Robolectric built it.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
				b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			public boolean shouldAcquire(String name) {
				// Names under javax.microedition.lcdui are acquired in addition to whatever the
				// default rule already accepts.
				return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
			}
		};
	}
}
