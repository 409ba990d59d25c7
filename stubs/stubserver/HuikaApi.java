/*
 * Part of the backend stand-in (see Backend): the endpoints of points, exchange orders and card bag (huika).
 */
package stubserver;

final class HuikaApi {

    private HuikaApi() {
    }

    static void register(Backend backend) {
    }
}
