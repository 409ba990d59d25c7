package com.garvevo.webservice.daomain;

import java.io.Serializable;

/**
 * The user account record kept in the "ghc" preferences under "amsUser".
 */
public class AmsUser implements Serializable {

    private static final long serialVersionUID = 1L;
}
