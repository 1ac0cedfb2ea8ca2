package es.rentador.infarma.model;

/** Un stand del plano. lp es el tipo de forma (0 un rectángulo) y angulo el giro en grados. */
public class Modulo {
    public int _id;
    public String Nombre;
    public double posx;
    public double posy;
    public double x;
    public double y;
    public double lx;
    public double ly;
    public double angulo;
    public int lp;
}
