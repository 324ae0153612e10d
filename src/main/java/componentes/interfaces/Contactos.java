package componentes.interfaces;

import componentes.web.WebNavegador;

/**
 * The contact page: the WebNavegador screen under this name.
 */
public class Contactos extends WebNavegador {
}
