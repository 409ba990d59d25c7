/*
 * Part of the backend stand-in (see Backend): the endpoints of app update, bus cards, top-ups, tickets and recharge (e_traffic, sky_recharge, life.appupdate).
 */
package stubserver;

final class TrafficApi {

    private TrafficApi() {
    }

    static void register(Backend backend) {
    }
}
