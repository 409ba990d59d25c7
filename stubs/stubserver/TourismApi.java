/*
 * Part of the backend stand-in (see Backend): the endpoints of the tourism shop on port 5678 (intelligent_tourism).
 */
package stubserver;

final class TourismApi {

    private TourismApi() {
    }

    static void register(Backend backend) {
    }
}
