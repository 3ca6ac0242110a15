// Stand-in for the Flutter embedding's platform views controller (unnamed/TaskDispatcher case 20
// calls its obfuscated static b, which lets the controller flush its pending views).
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int flushes;

    public static void b(PlatformViewsController controller) {
        controller.flushes++;
    }
}
