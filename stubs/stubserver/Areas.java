/*
 * Part of the backend stand-in (see Backend): registers every area's endpoints with fresh state.
 */
package stubserver;

final class Areas {

    private Areas() {
    }

    static void registerAll(Backend backend) {
        LifeApi.register(backend);
        UHealthApi.register(backend);
        HospitalApi.register(backend);
        HealthApi.register(backend);
        ChipLifeApi.register(backend);
        TrafficApi.register(backend);
        TourismApi.register(backend);
        HuikaApi.register(backend);
        CardApi.register(backend);
    }
}
