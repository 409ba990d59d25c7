/*
 * Part of the backend stand-in (see Backend): the endpoints of bills, utilities, broadcast TV, elder care and community services (chip_life).
 */
package stubserver;

final class ChipLifeApi {

    private ChipLifeApi() {
    }

    static void register(Backend backend) {
    }
}
