// Local stand-in for the scraped video site; pages are built from catalogue.json.
const http = require('http'), zlib = require('zlib'), fs = require('fs');
const PORT = +process.argv[2] || 18090, H = 'http://127.0.0.1:' + PORT;
const C = JSON.parse(fs.readFileSync(__dirname + '/catalogue.json', 'utf8')).shows;
const e = s => String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
const day = (s, k) => new Date(Date.parse(s.date) + (k - 1) * 7 * 864e5).toISOString().slice(0, 10);
const img = s => `${H}/img/${s.slug}.png`;
const page = (t, b) => `<!DOCTYPE html><html><head><meta charset="utf-8"><title>${e(t)}</title></head><body>${b}</body></html>`;
const item = ([s, k]) => `<li class="video-block"><a href="/videos/${s.slug}-episode-${k}"><img src="${img(s)}" alt="${e(s.title)}"></a><span class="date">${day(s, k)}</span></li>`;
const newest = (a, b) => day(b[0], b[1]).localeCompare(day(a[0], a[1])) || a[0].title.localeCompare(b[0].title) || b[1] - a[1];
const on = l => C.filter(s => s.lists.includes(l));
const last3 = l => on(l).flatMap(s => [0, 1, 2].map(i => [s, s.episodes - i]).filter(x => x[1] > 0)).sort(newest);
const shows = (l, f) => on(l).sort(f).map(s => [s, s.episodes]);
const LISTS = {
  '/': C.flatMap(s => Array.from({ length: s.episodes }, (_, i) => [s, i + 1])).sort(newest),
  '/recently-added-dub': last3('dub'),
  '/recently-added-raw': last3('raw'),
  '/popular': shows('popular', (a, b) => b.hits - a.hits),
  '/movies': shows('movies', (a, b) => b.date.localeCompare(a.date)),
  '/new-season': shows('new-season', (a, b) => a.title.localeCompare(b.title)),
  '/ongoing-series': shows('ongoing', (a, b) => a.date.localeCompare(b.date)),
};
const gslug = g => g.toLowerCase().replace(/\W+/g, '-');
const GENRES = [...new Set(C.flatMap(s => s.genres))].sort();

// PNG of one solid colour derived from the name
const T = Array.from({ length: 256 }, (_, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1; return n >>> 0; });
const crc = b => { let c = ~0; for (const x of b) c = T[(c ^ x) & 255] ^ (c >>> 8); return (~c) >>> 0; };
const chunk = (t, d) => { const b = Buffer.alloc(d.length + 12); b.writeUInt32BE(d.length); b.write(t, 4); d.copy(b, 8); b.writeUInt32BE(crc(b.subarray(4, 8 + d.length)), 8 + d.length); return b; };
function png(name) {
  let h = 2166136261; for (const ch of name) h = Math.imul(h ^ ch.charCodeAt(0), 16777619) >>> 0;
  const W = 48, R = Buffer.alloc(1 + W * 3), ih = Buffer.alloc(13);
  for (let i = 0; i < W; i++) R.set([h & 255, h >> 8 & 255, h >> 16 & 255], 1 + i * 3);
  ih.writeUInt32BE(W, 0); ih.writeUInt32BE(64, 4); ih[8] = 8; ih[9] = 2;
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ih),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(64).fill(R)))), chunk('IEND', Buffer.alloc(0))]);
}

function route(u) {
  const p = u.pathname, q = u.searchParams, n = Math.max(1, parseInt(q.get('page')) || 1);
  const bySlug = x => C.find(s => s.slug === x);
  let m, s, g;
  if (LISTS[p]) return page('List', `<ul class="listing items">${LISTS[p].slice(n * 10 - 10, n * 10).map(item).join('')}</ul>`);
  if (p === '/search.html') {
    const k = (q.get('keyword') || '').trim().toLowerCase();
    return page('Search', `<ul class="listing items">${k ? C.filter(s => s.title.toLowerCase().includes(k)).map(s => item([s, s.episodes])).join('') : ''}</ul>`);
  }
  if ((m = p.match(/^\/videos\/(.+)-episode-(\d+)$/)) && (s = bySlug(m[1])) && m[2] >= 1 && m[2] <= s.episodes) {
    const k = +m[2], t = `${s.title} Episode ${k}`, eps = Array.from({ length: s.episodes }, (_, i) => s.episodes - i);
    return page(t, `<h1>${e(t)}</h1><div class="video-details"><span class="date">${e(s.title)}</span>` +
      `<div class="post-entry"><div class="content-more-js">${e(s.summary)}</div></div><p>Genres: ${s.genres.join(', ')}</p><p>Released: ${day(s, k)}</p></div>` +
      `<div class="play-video"><iframe src="//127.0.0.1:${PORT}/streaming.php?id=${s.slug}-${k}&amp;title=${encodeURIComponent(t).replace(/%20/g, '+')}"></iframe></div>` +
      `<ul class="listing items lists">${eps.map(j => `<li class="video-block"><a href="/videos/${s.slug}-episode-${j}"><div class="img"><img src="${img(s)}"></div><div class="name">${e(s.title)} Episode ${j}</div></a><span class="date">${day(s, j)}</span></li>`).join('')}</ul>`);
  }
  if (p === '/streaming.php') return page('Player', `<video controls src="${H}/files/${e(q.get('id'))}.mp4"></video>`);
  if (p === '/download' && (m = (q.get('id') || '').match(/^(.+)-(\d+)$/)) && (s = bySlug(m[1])) && m[2] >= 1 && m[2] <= s.episodes) {
    const k = +m[2], a = Array.from({ length: (k - 1) % 4 + 1 }, (_, i) => `<a href="${H}/files/${s.slug}-${k}-${i + 1}.mp4">Download Mirror ${i + 1}</a>`);
    return page('Download', `<div class="sumer">${e(s.title)} Episode ${k}: ${e(s.summary)}</div><div class="mirror_link">${a.join('')}</div>`);
  }
  if (p === '/manga_list' && u.search === '?type=latest&category=2&state=all&page=1')
    return page('Genres', `<ul class="tag-name">${GENRES.map(g => `<li><a href="${H}/genre/${gslug(g)}?page=1">${g}</a></li>`).join('')}</ul>`);
  if ((m = p.match(/^\/genre\/([\w-]+)$/)) && (g = GENRES.find(x => gslug(x) === m[1])))
    return page(g, (n > 10 ? [] : C.filter(s => s.genres.includes(g))).map(s => `<div class="video-block"><h3>${e(s.title)}</h3><img src="${img(s)}">` +
      `<a href="${H}/videos/${s.slug}-episode-${s.episodes}">Episode ${s.episodes}</a><p>${e(s.summary)}</p><span class="aye_icon">${s.hits} views, page ${n}</span></div>`).join(''));
  if ((m = p.match(/^\/chapter\/([\w-]+)$/)) && (m[1] === 'empty' || m[1] === 'unsourced' || bySlug(m[1])))
    return page('Chapter', `<div id="vungdoc">${m[1] === 'empty' ? '' : m[1] === 'unsourced' ? '<img>' : [1, 2, 3].map(i => `<img src="${H}/img/${m[1]}-p${i}.png">`).join('')}</div>`);
  if ((m = p.match(/^\/img\/([\w.-]+)\.png$/))) return ['image/png', png(m[1])];
  if (/^\/files\/[\w.-]+\.mp4$/.test(p)) return ['video/mp4', Buffer.from('\0\0\0\x18ftypmp42\0\0\0\0mp42isom')];
  return null;
}

http.createServer((req, res) => {
  if (process.env.SITE_LOG) console.log(req.method, req.url);
  let r;
  try { r = route(new URL(req.url, H)); } catch (err) { res.writeHead(500); return res.end(String(err)); }
  if (r === null) { res.writeHead(404, { 'content-type': 'text/plain' }); return res.end('not found'); }
  const [type, body] = typeof r === 'string' ? ['text/html; charset=utf-8', r] : r;
  res.writeHead(200, { 'content-type': type, 'content-length': Buffer.byteLength(body) });
  res.end(body);
}).listen(PORT, '127.0.0.1');
