package de.mibetix.planet;

/** A responder of the planet (head office) service, which has a PlanetEngine; a satellite has none. */
public interface IPlanetEngineProvider {

    PlanetEngine getPlanetEngine();
}
