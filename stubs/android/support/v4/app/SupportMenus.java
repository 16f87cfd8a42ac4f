/*
 * Part of the ActionBarSherlock 3.x support-library stand-in: presents the platform's menus and
 * menu items as the support interfaces, so the platform's menu calls reach the code's support
 * overloads.
 */
package android.support.v4.app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;

final class SupportMenus {
	private SupportMenus() {
	}

	static Menu wrap(android.view.Menu menu) {
		return menu == null || menu instanceof Menu ? (Menu) menu : (Menu) proxy(Menu.class, menu);
	}

	static MenuItem wrap(android.view.MenuItem item) {
		return item == null || item instanceof MenuItem ? (MenuItem) item : (MenuItem) proxy(MenuItem.class, item);
	}

	private static Object proxy(Class<?> type, final Object target) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getName().equals("equals") && args != null && args.length == 1) {
				return proxy == args[0] || target.equals(args[0]);
			}
			// A member the support type redeclares (Menu.getItem) is called as the platform's.
			Method platform = method.getDeclaringClass().isInstance(target) ? method
					: type.getInterfaces()[0].getMethod(method.getName(), method.getParameterTypes());
			Object result;
			try {
				result = platform.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			return result instanceof android.view.MenuItem ? wrap((android.view.MenuItem) result) : result;
		});
	}
}
