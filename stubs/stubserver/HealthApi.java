/*
 * Part of the backend stand-in (see Backend): the endpoints of blood donation, children, inoculation, membership, records and news (health_general_card).
 */
package stubserver;

final class HealthApi {

    private HealthApi() {
    }

    static void register(Backend backend) {
    }
}
