// Loads seed.json into the stand-in Parse backend (stubs/parse, started by start.sh) with the master key.
// Stand-in data for the product's backend, made up for development and tests.
//
// FACTS TESTS CAN RELY ON (a fresh database is created and seeded by every ./start.sh):
//   SPRegion (4 rows, geojson stored as a JSON *string* {"type":"Polygon","coordinates":[[[lng,lat],...]]}):
//     name                      regionId  indice/dayOne/dayTwo  point inside      position (GeoPoint)
//     "Abitibi"                 8         3 / 4 / 2             48.10,-77.80      48.10,-77.78
//     "Mauricie"                4         0 / 0 / 0             46.80,-73.00      46.35,-72.55
//     "Saguenay-Lac-Saint-Jean" 2         1 / 2 / 2             48.50,-72.00      48.55,-71.65
//     "Côte-Nord"               9         5 / 4 / 5             50.20,-67.00      50.22,-66.38
//     Polygons do not overlap; 43.65,-79.38 (Toronto) is in none of them.
//   SPIndice: one row per region (regionId, name, indice, indiceDayOne, indiceDayTwo, date).
//   SPFires: 40 rows. This (UTC) year, dated between Jan 1 and the seeding time:
//            zone 1 (intensive): 7 fires = 4 ongoing (condition 1,3,4,5) + 3 ended (6), 191.0 ha;
//            zone 2 (northern):  6 fires = 4 ongoing (condition 0,2,3,5) + 2 ended (6), 2820.9 ha.
//            Fire numbers ("no", a Number) 101-113 this year, 201-227 earlier; causes 1-9 all used.
//            Earlier years (1, 2 and 3 years ago): 27 fires, all ended (6): zone 1 6+5+4=15, zone 2 4+3+5=12.
//            So a query over all rows (what FireFragment/HomeFragment/ActiveFireActivity do) gives
//            zone 1: 4 ongoing / 18 ended, zone 2: 4 ongoing / 14 ended.
//            Every fire has "mrc" (SPMRC), "base" (SPBase), "unite" (SPUniteGestion) pointers, a "location"
//            GeoPoint and a "superficie" Number.
//   SPPresse: 25 rows lng "en" (presseId 1001-1025, dated now - 2*(id-1001) days, so 1001 is newest) and
//             3 rows lng "fr" (presseId 2001-2003). "image" is "" or " " for 1005, 1010, 1015, 1020, 1025
//             and 2002, a http://fire-agency.example/... URL otherwise. Every description has a relative
//             href="/..." link and "\r\n"; every source is HTML with a relative link.
//   SPMesures: 4 rows lng "en", 2 rows lng "fr" (title, date, place, shortDescription, HTML description
//             with relative links, source, status, location).
//   SPMRC 9 rows, SPBase 5, SPUniteGestion 6, SPCategories 3 (categoryId, title_en, title_fr).
//   WeatherStation 4 rows (name, location, days[offset 0,1,2]); GetWeatherForLocation answers from the nearest:
//     "Val-d'Or" 48.10,-77.78      today 24 01d 35% 12.6 km/h SW 800; tomorrow 26 02d 30% 18.2 W 801
//     "Trois-Rivières" 46.35,-72.55 today 21 03d 60%  8.3 km/h E  802; tomorrow 18 09d 85% 14.8 NE 521
//     "Alma" 48.55,-71.65          today 22 02d 45% 15.4 km/h S  801; tomorrow 23 01d 40%  9.1 SE 800
//     "Sept-Îles" 50.22,-66.38     today 16 50d 90%  5.2 km/h NE 741; tomorrow 15 04d 75% 20.3 E 804
//   _User "demo@example.com" / password "sopfeu-demo" (name "Demo User", followingRegion Abitibi) owns
//     1 SPUserPlaces row ("Camp", Abitibi) and 3 SPUserNotification rows (place/Abitibi, follow/Côte-Nord,
//     follow/fire 101), all private to that user by ACL (anonymous and other users see none).
//   FireStats ("average" = each figure averaged over the 3 earlier years; shares rounded to 4 decimals,
//   counts and hectares to 1 decimal):
//     {"intensive":{"fires":7,"firePurcentage":0.5385,"hectares":191,"hectaresPurcentage":0.0634,
//                   "average":{"fires":5,"firePurcentage":0.5565,"hectares":164.5,"hectaresPurcentage":0.1081}},
//      "nordique":{"fires":6,"firePurcentage":0.4615,"hectares":2820.9,"hectaresPurcentage":0.9366,
//                  "average":{"fires":4,"firePurcentage":0.4435,"hectares":1356.2,"hectaresPurcentage":0.8919}}}
//
// Usage: node seed.js   (run by start.sh; the server must be up). Environment overrides:
//   PARSE_SERVER_URL (default http://127.0.0.1:1337/parse), PARSE_APP_ID (sopfeu), PARSE_MASTER_KEY (masterkey).
'use strict';

const fs = require('fs');
const path = require('path');

let Parse;
try {
  Parse = require('parse/node');
} catch (e) {
  Parse = require('parse-server/node_modules/parse/node');
}

const SERVER_URL = process.env.PARSE_SERVER_URL || 'http://127.0.0.1:1337/parse';
const APP_ID = process.env.PARSE_APP_ID || 'sopfeu';
const MASTER_KEY = process.env.PARSE_MASTER_KEY || 'masterkey';

Parse.initialize(APP_ID, undefined, MASTER_KEY);
Parse.serverURL = SERVER_URL;
const MK = { useMasterKey: true };

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const now = new Date();

// ---------------------------------------------------------------- class-level permissions
const PUBLIC_READ = {
  find: { '*': true }, get: { '*': true }, count: { '*': true },
  create: {}, update: {}, delete: {}, addField: {}, protectedFields: { '*': [] },
};
// Rows are private through the ACLs the app sets (public read off, read/write for the current user).
const USER_WRITABLE = {
  find: { '*': true }, get: { '*': true }, count: { '*': true },
  create: { '*': true }, update: { '*': true }, delete: { '*': true }, addField: { '*': true },
  protectedFields: { '*': [] },
};

// [className, {field: type | [type, targetClass]}, CLP]
const SCHEMAS = [
  ['SPMRC', { name: 'String' }, PUBLIC_READ],
  ['SPBase', { name: 'String' }, PUBLIC_READ],
  ['SPUniteGestion', { name: 'String' }, PUBLIC_READ],
  ['SPRegion', { name: 'String', regionId: 'Number', position: 'GeoPoint', geojson: 'String' }, PUBLIC_READ],
  ['SPIndice', { regionId: 'Number', name: 'String', indice: 'Number', indiceDayOne: 'Number', indiceDayTwo: 'Number', date: 'Date' }, PUBLIC_READ],
  ['SPFires', {
    no: 'Number', zone: 'Number', condition: 'Number', cause: 'Number', superficie: 'Number', date: 'Date',
    location: 'GeoPoint', mrc: ['Pointer', 'SPMRC'], base: ['Pointer', 'SPBase'], unite: ['Pointer', 'SPUniteGestion'],
  }, PUBLIC_READ],
  ['SPPresse', {
    presseId: 'Number', lng: 'String', name: 'String', date: 'Date', place: 'String', shortDescription: 'String',
    description: 'String', source: 'String', image: 'String',
  }, PUBLIC_READ],
  ['SPMesures', {
    lng: 'String', title: 'String', date: 'Date', place: 'String', shortDescription: 'String', description: 'String',
    source: 'String', status: 'String', location: 'GeoPoint',
  }, PUBLIC_READ],
  ['SPCategories', { categoryId: 'Number', title_en: 'String', title_fr: 'String' }, PUBLIC_READ],
  ['WeatherStation', { name: 'String', location: 'GeoPoint', days: 'Array' }, PUBLIC_READ],
  ['_User', { name: 'String', installation: ['Pointer', '_Installation'], followingRegion: ['Pointer', 'SPRegion'] }, null],
  ['SPUserPlaces', {
    user: ['Pointer', '_User'], name: 'String', city: 'String', region: ['Pointer', 'SPRegion'], location: 'GeoPoint',
    notification: ['Pointer', 'SPUserNotification'],
  }, USER_WRITABLE],
  ['SPUserNotification', {
    installation: ['Pointer', '_Installation'], user: ['Pointer', '_User'], type: 'String', fire: ['Pointer', 'SPFires'],
    region: ['Pointer', 'SPRegion'], place: ['Pointer', 'SPUserPlaces'], location: 'GeoPoint',
  }, USER_WRITABLE],
];

async function ensureSchema(className, fields, clp, allSchemas) {
  const schema = new Parse.Schema(className);
  const existing = allSchemas.find((s) => s.className === className) || null;
  const known = existing ? existing.fields : {};
  let missing = 0;
  for (const [name, spec] of Object.entries(fields)) {
    if (known[name]) continue;
    missing++;
    const [type, targetClass] = Array.isArray(spec) ? spec : [spec];
    if (type === 'Pointer') schema.addPointer(name, targetClass);
    else schema.addField(name, type);
  }
  if (clp) schema.setCLP(clp);
  if (!existing) await schema.save();
  else if (missing > 0 || clp) await schema.update();
}

// ---------------------------------------------------------------- value helpers
const geo = ([lat, lng]) => new Parse.GeoPoint(lat, lng);
const daysAgo = (n) => new Date(now.getTime() - n * 86400000);

function fireDate(when) {
  if (when.thisYear !== undefined) {
    const start = Date.UTC(now.getUTCFullYear(), 0, 1);
    return new Date(start + when.thisYear * (now.getTime() - start));
  }
  return new Date(Date.UTC(now.getUTCFullYear() - when.yearsAgo, when.month - 1, when.day, 12));
}

function make(className, attrs) {
  const o = new Parse.Object(className);
  for (const [k, v] of Object.entries(attrs)) if (v !== undefined) o.set(k, v);
  return o;
}

async function saveAll(objects) {
  await Parse.Object.saveAll(objects, MK);
  return objects;
}

async function main() {
  const allSchemas = await Parse.Schema.all();
  for (const [className, fields, clp] of SCHEMAS) await ensureSchema(className, fields, clp, allSchemas);

  const keyed = async (className, rows) => {
    const objs = await saveAll(rows.map((r) => make(className, { name: r.name })));
    return Object.fromEntries(rows.map((r, i) => [r.key, objs[i]]));
  };
  const mrc = await keyed('SPMRC', seed.mrc);
  const bases = await keyed('SPBase', seed.bases);
  const unites = await keyed('SPUniteGestion', seed.unites);

  const regionObjs = await saveAll(seed.regions.map((r) => make('SPRegion', {
    name: r.name, regionId: r.regionId, position: geo(r.position), geojson: JSON.stringify(r.geojson),
  })));
  const regions = Object.fromEntries(seed.regions.map((r, i) => [r.key, regionObjs[i]]));

  await saveAll(seed.indices.map((r) => make('SPIndice', {
    regionId: r.regionId, name: r.name, indice: r.indice, indiceDayOne: r.indiceDayOne, indiceDayTwo: r.indiceDayTwo, date: now,
  })));

  const fireObjs = await saveAll(seed.fires.map((f) => make('SPFires', {
    no: f.no, zone: f.zone, condition: f.condition, cause: f.cause, superficie: f.superficie, date: fireDate(f.when),
    location: geo(f.location), mrc: mrc[f.mrc], base: bases[f.base], unite: unites[f.unite],
  })));
  const firesByNo = Object.fromEntries(seed.fires.map((f, i) => [f.no, fireObjs[i]]));

  await saveAll(seed.press.map((p) => make('SPPresse', {
    presseId: p.presseId, lng: p.lng, name: p.name, date: daysAgo(p.daysAgo), place: p.place,
    shortDescription: p.shortDescription, description: p.description, source: p.source, image: p.image,
  })));

  await saveAll(seed.measures.map((m) => make('SPMesures', {
    lng: m.lng, title: m.title, date: daysAgo(m.daysAgo), place: m.place, shortDescription: m.shortDescription,
    description: m.description, source: m.source, status: m.status, location: geo(m.location),
  })));

  await saveAll(seed.categories.map((c) => make('SPCategories', c)));

  await saveAll(seed.weatherStations.map((s) => make('WeatherStation', {
    name: s.name, location: geo(s.location), days: s.days,
  })));

  for (const u of seed.users) {
    const user = new Parse.User();
    user.set({ username: u.username, password: u.password, email: u.email, name: u.name });
    if (u.followingRegion) user.set('followingRegion', regions[u.followingRegion]);
    await user.signUp(null, MK);
    const acl = new Parse.ACL();
    acl.setPublicReadAccess(false);
    acl.setReadAccess(user, true);
    acl.setWriteAccess(user, true);
    const places = {};
    for (const p of u.places || []) {
      const place = make('SPUserPlaces', {
        user, name: p.name, city: regions[p.region].get('name'), region: regions[p.region], location: geo(p.location),
      });
      place.setACL(acl);
      await place.save(null, MK);
      places[p.name] = place;
    }
    for (const n of u.notifications || []) {
      const notification = make('SPUserNotification', {
        user, type: n.type, region: n.region ? regions[n.region] : undefined,
        place: n.place ? places[n.place] : undefined, fire: n.fireNo ? firesByNo[n.fireNo] : undefined,
      });
      notification.setACL(acl);
      await notification.save(null, MK);
      if (n.place) {
        places[n.place].set('notification', notification);
        await places[n.place].save(null, MK);
      }
    }
  }

  // Summary (count() with a constraint: on an empty where PostgreSQL answers with its row estimate).
  const counts = [];
  for (const [className] of SCHEMAS) {
    const q = new Parse.Query(className);
    q.exists('objectId');
    counts.push(`${className}=${await q.count(MK)}`);
  }
  console.log(`seeded ${SERVER_URL}: ${counts.join(' ')}`);
}

main().catch((e) => {
  console.error('seed failed:', e && (e.stack || e.message || e));
  process.exit(1);
});
