/*
 * Stand-in for xUtils' DbUtils (com.lidroid.xutils, not served by any registry): a small working
 * replacement over Android's SQLite with the members this app calls. Each entity class gets its own
 * table (its full name with '.' as '_'), with one column per non-static, non-transient int, long,
 * String or boolean field; the @Id field is INTEGER PRIMARY KEY AUTOINCREMENT. A table is created on
 * the first save; while it is missing, finds return null and deletes do nothing.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	private static final String DB_NAME = "xUtils.db";
	private static final Map<String, DbUtils> daos = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** one instance per database file, version 1 */
	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		DbUtils dao = daos.get(path);
		if (dao == null || !dao.database.isOpen()) {
			SQLiteDatabase database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			if (database.getVersion() == 0) {
				database.setVersion(1);
			}
			dao = new DbUtils(database);
			daos.put(path, dao);
		}
		return dao;
	}

	public void save(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			ContentValues values = new ContentValues();
			Field idField = null;
			for (Field field : columns(entity.getClass())) {
				if (isId(field)) {
					idField = field;
					if (((Number) field.get(entity)).longValue() == 0) {
						continue;
					}
				}
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else if (value instanceof String) {
					values.put(field.getName(), (String) value);
				} else {
					values.put(field.getName(), ((Number) value).longValue());
				}
			}
			long rowId = database.insertOrThrow(tableName(entity.getClass()), null, values);
			if (idField != null) {
				if (idField.getType() == int.class) {
					idField.setInt(entity, (int) rowId);
				} else {
					idField.setLong(entity, rowId);
				}
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		try {
			if (tableExists(entityType)) {
				database.delete(tableName(entityType), where == null ? null : where.clause,
						where == null ? null : where.args);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public <T> T findFirst(Class<T> entityType) throws DbException {
		List<T> list = query(entityType, null, null, "1");
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		WhereBuilder where = selector.where;
		return (List<T>) query(selector.entityType, where == null ? null : where.clause,
				where == null ? null : where.args, null);
	}

	private <T> List<T> query(Class<T> entityType, String where, String[] args, String limit) throws DbException {
		Cursor cursor = null;
		try {
			if (!tableExists(entityType)) {
				return null;
			}
			cursor = database.query(tableName(entityType), null, where, args, null, null, null, limit);
			List<T> list = new ArrayList<T>();
			List<Field> fields = columns(entityType);
			while (cursor.moveToNext()) {
				T entity = entityType.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == int.class) {
						field.setInt(entity, cursor.getInt(index));
					} else if (type == long.class) {
						field.setLong(entity, cursor.getLong(index));
					} else if (type == boolean.class) {
						field.setBoolean(entity, cursor.getInt(index) != 0);
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
			return list;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void createTableIfNotExist(Class<?> entityType) {
		if (tableExists(entityType)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName(entityType)).append(" (");
		boolean first = true;
		for (Field field : columns(entityType)) {
			sql.append(first ? "" : ", ").append(field.getName());
			Class<?> type = field.getType();
			if (isId(field)) {
				sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(type == String.class ? " TEXT" : " INTEGER");
			}
			first = false;
		}
		database.execSQL(sql.append(")").toString());
	}

	private boolean tableExists(Class<?> entityType) {
		Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { tableName(entityType) });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static boolean isId(Field field) {
		return field.isAnnotationPresent(Id.class);
	}

	/** the stored fields of the class and its superclasses */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				Class<?> type = field.getType();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				// Only int, long, boolean and String fields become columns in this stub, and
				// fields of any other type are skipped without an error. xUtils itself also stores
				// types such as double, float and Date through its column converters.
				if (type == int.class || type == long.class || type == boolean.class || type == String.class) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
