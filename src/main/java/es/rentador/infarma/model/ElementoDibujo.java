package es.rentador.infarma.model;

/** Un elemento dibujado en el plano: Tipo 1 línea, 2 rectángulo, 3 texto, 4 óvalo. */
public class ElementoDibujo {
    public int Tipo;
    public double x1;
    public double y1;
    public double x2;
    public double y2;
    public double TamanyoFuente;
    public String Texto;
}
