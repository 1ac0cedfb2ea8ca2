/*
 * Stores each registered entity in its own SQLite table and reads it back by reflection. onCreate
 * walks DbHelper.Entidades once, when the database file is first created, and turns each public
 * field into a column. dameLista queries the table named after a class and fills one new instance
 * per row. An entity must be in the registry before the first open, or it gets no table.
 */
package es.rentador.infarma.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * La base de datos de la app: una tabla por cada entidad registrada en Entidades, con el nombre
 * de su clase y una columna por cada campo público.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * A shared static registry that onCreate reads; only the runtime class of each tabla matters
     * there.
     */
    public static List<Entidad> Entidades = new ArrayList<>();
    public boolean copiaBD = false;

    public DbHelper(Context context) {
        super(context, "infarma.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Entidad entidad : Entidades) {
            // getFields returns every public field, inherited or static ones too, and each becomes
            // a column.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + entidad.tabla.getClass().getSimpleName() + " (_id INTEGER PRIMARY KEY");
            for (Field campo : entidad.tabla.getClass().getFields()) {
                // _id is already the primary key, so a public _id field such as Modulo's is not
                // added twice.
                if (campo.getName().equals("_id")) continue;
                Class<?> tipo = campo.getType();
                // int maps to INTEGER, double to REAL and any other type to TEXT.
                // ExpositorFavorito yields CREATE TABLE IF NOT EXISTS ExpositorFavorito (_id
                // INTEGER PRIMARY KEY, Stand TEXT).
                sql.append(", ").append(campo.getName()).append(tipo == int.class ? " INTEGER" : tipo == double.class ? " REAL" : " TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Las filas de la tabla de la clase, como objetos de la clase rellenos campo a campo. */
    public <T> List<T> dameLista(Class<T> clase) {
        List<T> lista = new ArrayList<>();
        // Rows come back in _id order and the try closes the cursor; a class with no table fails
        // inside query with an error this catch does not handle.
        try (Cursor cursor = getReadableDatabase().query(clase.getSimpleName(), null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // This needs an accessible no-argument constructor; reflection failures become
                // IllegalStateException below.
                T objeto = clase.newInstance();
                for (Field campo : clase.getFields()) {
                    int i = cursor.getColumnIndex(campo.getName());
                    // A field with no matching column, or holding NULL, keeps its default: an
                    // ElementoDibujo inserted without Texto keeps Texto null.
                    if (i < 0 || cursor.isNull(i)) continue;
                    if (campo.getType() == int.class) campo.setInt(objeto, cursor.getInt(i));
                    else if (campo.getType() == double.class) campo.setDouble(objeto, cursor.getDouble(i));
                    else campo.set(objeto, cursor.getString(i));
                }
                lista.add(objeto);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return lista;
    }

    /** Una tabla registrada: de dónde se actualiza y si hay que hacerlo. */
    public static class Entidad {
        public Object tabla;
        public String campoFechaModificacion;
        public String URL;
        public String URLExtra;
        public boolean hayQueActualizar;
        public String campoClave;
        public boolean usarTransaccion = true;

        /**
         * With this constructor campoClave is null; usarTransaccion starts true under either
         * constructor.
         */
        public Entidad(Object tabla, String campoFechaModificacion, String URL, String URLExtra, boolean hayQueActualizar) {
            this(tabla, campoFechaModificacion, URL, URLExtra, hayQueActualizar, null);
        }

        public Entidad(Object tabla, String campoFechaModificacion, String URL, String URLExtra, boolean hayQueActualizar, String campoClave) {
            this.tabla = tabla;
            this.campoFechaModificacion = campoFechaModificacion;
            this.URL = URL;
            this.URLExtra = URLExtra;
            this.hayQueActualizar = hayQueActualizar;
            this.campoClave = campoClave;
        }
    }
}
